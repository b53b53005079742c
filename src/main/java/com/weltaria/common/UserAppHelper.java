/*
 * Sets up a WiFi analytics SDK and sends a one-time activation report from app lifecycle hooks.
 * init configures WKConfig with ad constants and the app channel. onResume and onPause report a
 * page start and end for the activity passed in. When the isWifiReaderApp constant is true,
 * onActivate posts device identifiers to a token endpoint and, on success, forwards the returned
 * fields to a second endpoint. A shared-preference flag, set after the second request succeeds,
 * makes later calls skip both requests.
 */
package com.weltaria.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;

import com.weltaria.ad.AdsContantReader;
import com.weltaria.common.net.NetUtil;
import com.weltaria.common.utils.CommonUtil;
import com.wifi.openapi.WKConfig;
import com.wifi.openapi.data.WKData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能介绍:用户自定义逻辑处理类(必要类, cp不可修改)
 */
@Keep
public class UserAppHelper extends UserAppHelperTemplate {
    /**
     * Root for both the token request built in onActivate and the follow-up request built in
     * doUploadDownAndOpen.
     */
    private static final String serverUrlRoot = "https://read.wifi.com";

    private static UserAppHelper userAppHelper = null;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls still create only one
     * instance.
     */
    public static synchronized UserAppHelper getInstance() {
        if (userAppHelper == null) {
            userAppHelper = new UserAppHelper();
        }
        return userAppHelper;
    }

    @Override
    public String getSelfClassName() {
        // Uses the class literal rather than getClass(), so the result is this class's name even
        // for a subclass instance.
        return UserAppHelper.class.getName();
    }

    @Override
    public void init(Application app) {
        super.init(app);

        //微联合辅助日志分析
        String processName = getProcessName(app, android.os.Process.myPid());
        // init runs once per process, so this limits WKConfig setup to processes whose name ends
        // with the package name; an unknown process name sets nothing up.
        if(processName != null && processName.endsWith(UserApp.getAppPkgName(app))) {
            // Each credential falls back to an empty string when the constant is absent, and
            // WKConfig.init is still called with it.
            String WIFI_APP_ID = AdsContantReader.getAdsContantValueString("WIFI_APP_ID", "");
            String WIFI_AES_KEY = AdsContantReader.getAdsContantValueString("WIFI_AES_KEY", "");
            String WIFI_AES_IV = AdsContantReader.getAdsContantValueString("WIFI_AES_IV", "");
            String WIFI_MD5_KEY = AdsContantReader.getAdsContantValueString("WIFI_MD5_KEY", "");
            WKConfig.init(app, WIFI_APP_ID, WIFI_AES_KEY, WIFI_AES_IV, WIFI_MD5_KEY, UserApp.curApp().getAppChannel());
            UserApp.LogD("WkAnalyticsAgent init");
        }
    }

    /**
     * Scans the running app processes for the given pid and returns that process's name, or null
     * when the list is unavailable or no entry matches; init treats null as a reason to skip SDK
     * setup.
     */
    public String getProcessName(Context cxt, int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }

    @Override
    public void onResume(Activity act) {
        // The page key is the activity class name, and onPause builds it the same way so that
        // start and end events pair up.
        WKData.onPageStart(act.getClass().getName());
        UserApp.LogD("WkAnalyticsAgent" + " onResume:" + act.getClass().getName());
    }
    @Override
    public void onPause(Activity act) {
        WKData.onPageEnd(act.getClass().getName());
        UserApp.LogD("WkAnalyticsAgent" + " onPause:" + act.getClass().getName());
    }

    @Override
    public void onActivate() {
        // Base activation logic runs first, whether or not the report below is sent.
        super.onActivate();

        //微联合--激活下发和回流激活
        boolean isWifiReaderApp = AdsContantReader.getAdsContantValueBool("isWifiReaderApp", false);
        if(isWifiReaderApp) {
            String tokenUrl = serverUrlRoot + "/activity/token";
            Map<String, Object> trackParams = getTrackParams();
            doUploadDownAndOpen(tokenUrl, trackParams, false);
        }else {
            UserApp.LogD("UserAppHelper onActivate", "do not meet the condition");
        }
    }

    /**
     * Holds the device identifiers and package name; the returned map is later extended with
     * server fields and sent again, so it must be mutable.
     */
    private Map<String, Object> getTrackParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("aid", UserApp.getAndroidId());
        params.put("imei", UserApp.getIMEI());
        params.put("mac", UserApp.getLocalMacAddress());
        params.put("pkg", UserApp.getAppPkgName(UserApp.curApp()));
        return params;
    }

    /**
     * Runs in two stages. With isOverTrack false it requests serverUrl; on a "success" result that
     * carries a data object, it copies any of stt, ste, acid, kind, did and sign into params and
     * calls itself once against the xcall path. With isOverTrack true it only stores the done
     * flag, so recursion stops at depth two.
     */
    public void doUploadDownAndOpen(String serverUrl, Map<String, Object> params, boolean isOverTrack) {
        String sUp = UserApp.curApp().getSharePrefParamValue(
                "isTrackOnActivateToWifiReaderServer", "0");
        // Once stage two has succeeded, "1" is stored and every later call returns here without a
        // request.
        if ("1".equals(sUp)) return;

        try {
            // Any failure here, such as a network error, a non-JSON body or a field of the wrong
            // type, is caught and logged and leaves the flag unset, so the next activation tries
            // again.
            String result = NetUtil.getUrlData(serverUrl, params, null);
            JSONObject jsonObj = new JSONObject(result);
            // A missing result key, or any value other than success, ends the call with no state
            // change.
            if (jsonObj.has("result")
                    && jsonObj.getString("result").equals("success")) {
                if (isOverTrack) {
                    UserApp.curApp().setSharePrefParamValue(
                            "isTrackOnActivateToWifiReaderServer",
                            "1");
                } else if(!isOverTrack){
                    // Without a data object the second stage is never attempted.
                    if (jsonObj.has("data")){
                        JSONObject dataObject = jsonObj.getJSONObject("data");
                        if (dataObject.has("stt"))
                        {
                            params.put("stt",dataObject.getString("stt"));
                        }
                        if (dataObject.has("ste"))
                        {
                            // ste is read as an int while the other fields are strings; a
                            // non-numeric ste throws before the second stage is reached.
                            params.put("ste",dataObject.getInt("ste"));
                        }
                        if (dataObject.has("acid"))
                        {
                            params.put("acid",dataObject.getString("acid"));
                        }
                        if (dataObject.has("kind"))
                        {
                            params.put("kind",dataObject.getString("kind"));
                        }
                        if (dataObject.has("did"))
                        {
                            params.put("did",dataObject.getString("did"));
                        }
                        if (dataObject.has("sign"))
                        {
                            params.put("sign",dataObject.getString("sign"));
                        }

                        doUploadDownAndOpen(serverUrlRoot + "/activity/xcall", params, true);
                    }
                }
            }
        } catch (Exception e) {
            UserApp.LogD(CommonUtil.getExceptionMsg(e));
        }
    }
}
