// Stand-in for ShareSDK's game bridge (cn.sharesdk.ShareSDKUtils); ShareSDK is not in this build,
// so each call is only logged.
package cn.sharesdk;

import android.util.Log;

public class ShareSDKUtils {
    private static final String TAG = "ShareSDKUtils";

    public static void prepare() {
        Log.d(TAG, "prepare");
    }

    public static void disableSSOWhenAuthorize(boolean disable) {
        Log.d(TAG, "disableSSOWhenAuthorize:" + disable);
    }

    public static void initSDKAndSetPlatfromConfig(String appKey, String appSecret, String platformConfig) {
        Log.d(TAG, "initSDKAndSetPlatfromConfig:" + appKey + ", config:" + platformConfig);
    }
}
