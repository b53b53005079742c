// Stand-in for the Cocos2d-x engine's renderer (org.cocos2dx.lib.Cocos2dxRenderer): it only passes
// key events on to the native game (Cocos2dxNative), as the engine's nativeKeyEvent does.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

    public void handleKeyDown(final int keyCode) {
        Cocos2dxNative.call("nativeKeyEvent", keyCode, true);
    }

    public void handleKeyUp(final int keyCode) {
        Cocos2dxNative.call("nativeKeyEvent", keyCode, false);
    }
}
