// Stand-in for the Cocos2d-x engine's game activity (org.cocos2dx.lib.Cocos2dxActivity): it extends
// the project's MainGameAct, keeps the running game activity for getContext() and shows the GL view.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;

import com.weltaria.game.MainGameAct;

public class Cocos2dxActivity extends MainGameAct {
    private static Cocos2dxActivity sContext = null;

    public Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before MainGameAct.onCreate, whose helpers may already ask for the game context.
        sContext = this;
        super.onCreate(savedInstanceState);

        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }
}
