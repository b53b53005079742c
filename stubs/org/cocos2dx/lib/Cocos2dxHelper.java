// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper): the UserDefault
// values the game keeps in the "Cocos2dxPrefsFile" preferences, which GameActHelper reads too.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltaria.common.UserApp;

public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static SharedPreferences getPrefs() {
        Context ctx = Cocos2dxActivity.getContext();
        if (ctx == null) {
            ctx = UserApp.curApp();
        }
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
}
