// Stand-in for the WiFi analytics SDK's configuration entry (com.wifi.openapi.WKConfig): it only logs.
package com.wifi.openapi;

import android.app.Application;
import android.util.Log;

public class WKConfig {
    private static final String TAG = "WKConfig";

    public static void init(Application app, String appId, String aesKey, String aesIv, String md5Key, String channel) {
        Log.d(TAG, "init appId=" + appId + " channel=" + channel);
    }
}
