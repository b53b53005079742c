// Stand-in for the game's native side (the Cocos2d-x C++ game, libcocos2dcpp), which is not in the
// sources: every call the Java side hands to the game arrives here and is logged with its arguments.
package org.cocos2dx.lib;

import android.util.Log;

public final class Cocos2dxNative {
    public static final String TAG = "DBT-Cocos2dxNative";

    private Cocos2dxNative() {
    }

    /**
     * Logs "method(arg1, arg2, ...)" under TAG; android.util.Log is used so the line is written in
     * release mode as well.
     */
    public static void call(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(String.valueOf(args[i]));
        }
        sb.append(')');
        Log.d(TAG, sb.toString());
    }
}
