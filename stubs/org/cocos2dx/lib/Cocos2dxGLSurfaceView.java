// Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView): a plain
// SurfaceView (no GL thread, nothing is drawn) that holds the renderer the game's key events go to.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
    public Cocos2dxRenderer mCocos2dxRenderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mCocos2dxRenderer = new Cocos2dxRenderer();
        setFocusableInTouchMode(true);
    }
}
