// Stand-in for the Mob platform SDK entry (com.mob.MobSDK) that ShareSDK needs; it is not in this
// build, so init is only logged.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {
    private static final String TAG = "MobSDK";

    public static void init(Context context, String appKey, String appSecret) {
        Log.d(TAG, "init:" + appKey);
    }
}
