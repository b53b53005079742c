// Stand-in for the WiFi analytics SDK's page statistics (com.wifi.openapi.data.WKData): it only logs.
package com.wifi.openapi.data;

import android.util.Log;

public class WKData {
    private static final String TAG = "WKData";

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }
}
