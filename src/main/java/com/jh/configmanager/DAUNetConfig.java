/*
 * Periodically fetches this app's ad configuration from a remote server and applies it when the
 * reply is valid and meant for this app. A single-thread scheduler runs ReqRotaTask, which skips
 * the fetch in review mode and otherwise calls startReqCfg. That call builds a URL whose
 * parameters are encrypted into one query value and queues a Volley request. The response listener
 * decrypts and validates the reply, saves the country it reports, re-requests if the app id
 * differs, and otherwise hands the config to DAUConfigFileManger and notifies the listener.
 */
package com.jh.configmanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.ClassUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.EncodeUtil;
import com.weltaria.common.ContantReader;
import com.weltaria.common.UserApp;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FirePerformanceManager;
import com.weltaria.common.net.NetUtil;
import com.weltaria.common.utils.EncryptUtil;

import gson.config.bean.local.AdzConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DAUNetConfig {
    /**
     * Sent with every request as the apiVer parameter through mParamsHashMap.
     */
    public static String API_VER = "3.1";
    private static final String URL_CFG = "getAdzCfg.do";
    /**
     * Kept as encoded text; getRootUrl decodes it with EncodeUtil.getBase64Decode before appending
     * the request path.
     */
    private static final String URL_ROOT = "==wLwBXYvYnclN1ZmN0ckF0LuNmL55WYtJXZoR3bn9GducmZjNHZh9yL6MHc0RHa";
    private static final String URL_FOREIGN_ROOT = "=8CcwF2L2JXZTdmZDNHZB9ibj5SeuFWbyVGa092ZvRnLnZ2YzRWYu42ZpVmcvZ2LvoDc0RHa";
    /**
     * Sent in clear as cfgVer; starts at "0" and getURL replaces it with DAUAdzManager's cfgVer
     * whenever that is non-empty.
     */
    private String CFGVER = "0";
    private RequestQueue requestQueue;
    private Context ctx;
    private static final int ReqTimeOut = 2000;
    private static final int ReqRetryMax = 20;
    private static final int ReqRetryIntercalTime = 10000;
    /**
     * One worker thread, so scheduled fetches never overlap each other; onDestroy shuts it down
     * and nulls it.
     */
    ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    private Gson gson = null;
    
    private ConfigChangeListener mConfigChangeListener;
    /**
     * Shared base parameters, filled once by the constructor; only the country entry changes
     * later, through putCountryParam.
     */
    HashMap<String, Object> mParamsHashMap = new HashMap<String, Object>();
    public static final String key_appId = "appId";
    public static final String key_pkg = "pkg";
    public static final String key_appVer = "appVer";
    public static final String key_chnl = "chnl";
    public static final String key_devType = "devType";
    public static final String key_osVer = "osVer";
    public static final String key_sdkVer = "sdkVer";
    public static final String key_deviceModel = "deviceModel";
    public static final String key_constantVer = "constantVer";
    public static final String key_apiVer = "apiVer";
    public static final String key_adzId = "adzId";
    public static final String key_cfgVer = "cfgVer";
    public static final String key_country = "country";

    /**
     * Name of the query parameter that carries the whole encrypted parameter string.
     */
    public static final String key_ENCODE_DATA = "ENCODE_DATA";
    //获取的国家数据
    private static final String KEY_COUNTRY = "key_country";
    private static final String KEY_FIRST_LOAD = "key_first_load";



    /**
     * Base parameters are gathered here, so the context must already be able to answer package,
     * version and channel queries.
     */
    public DAUNetConfig(Context context, RequestQueue requestQueue) {
        gson = new Gson();
        ctx = context;
        this.requestQueue = requestQueue;
        getBaseParams(context);
    }
    
    // 启动配置定时拉取
    public void ReqRotaConfig() {
        ReqRotaTask task = new ReqRotaTask();
        TextUtils.isEmpty(UserApp.curApp().getSharePrefParamValue(KEY_FIRST_LOAD,null));
        //如果网络没连接上，则不进行配置文件请求
        if (NetUtil.isPingConnecting(null)) {
            DAULogger.LogDForConfig("请求开始");
            UserApp.curApp().registerLauncherTask("DAUNetConfig",false);
        }
        //每10分钟更新一次
        service.scheduleAtFixedRate(task, 0, 600, TimeUnit.SECONDS);
    }

    /**
     * After this, startReqCfg returns at once because requestQueue is null, and isShenhe reports
     * false because ctx is null.
     */
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        
        if (service != null) {
            service.shutdownNow();
            service = null;
        }
        
        ctx = null;
    }

    class ReqRotaTask implements Runnable {

        @Override
        public void run() {
            // Review mode suppresses the fetch for this tick only; the schedule keeps running.
            if (isShenhe()) {
                return;
            }
            startReqCfg();
        }
    }
    // 判断当前是否审核模式
    private boolean isShenhe() {
        // Reads the field once into a local so a concurrent onDestroy nulling it cannot cause a
        // null dereference between the check and the use.
        Context ctx = this.ctx;
        if (ctx != null) {
            int adsShow = UserApp.getDesignMode(ctx);
            if (adsShow == 1) {
                DAULogger.LogDForConfig("shenhe 1 ");
                return true;
            }
        }
        DAULogger.LogDForConfig("shenhe 0 ");
        return false;
    }

    /**
     * 请求获取配置文件
     */
    public void startReqCfg() {
        if (requestQueue == null) {
            return;
        }
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
                DAULogger.LogDForConfig("请求结束 data : "+data);
                DBTClient.getManager(FirePerformanceManager.class).stopTrace("dbt_ad_config");
                UserApp.curApp().notifyComplateLauncherTask("DAUNetConfig",false);
                // The raw response is encrypted; everything below works on the decrypted text.
                String resultData = DAUConfigFileManger.getInstance().getDecryptConfig(data);
                DAULogger.LogDForConfig("配置请求成功 data : "+resultData);
                AdzConfig jsonBean = null;
                try {
                    jsonBean = gson.fromJson(resultData, AdzConfig.class);
                } catch (Exception ex) {
                    DAULogger.LogDForConfig("Exception e : "+resultData);
                }

                // A reply counts only if code, appId and cfgVer are present and code ends in 0 or
                // 1; parse failures leave jsonBean null and land here too.
                if (null == jsonBean || TextUtils.isEmpty(jsonBean.getCode())
                        ||TextUtils.isEmpty(jsonBean.getAppId())||TextUtils.isEmpty(jsonBean.getCfgVer())||( !jsonBean.getCode().endsWith("0") && !jsonBean.getCode().endsWith("1"))) {
                    // 配置无效，忽略
                }else {
                    // The country is stored even for code ending in 1, so the next request carries
                    // it although the config itself is not applied.
                    if (!TextUtils.isEmpty(jsonBean.getCountry())){
                        DAULogger.LogDForConfig("配置请求成功 jsonBean.getCountry() : "+jsonBean.getCountry());
                        UserApp.curApp().setSharePrefParamValue(KEY_COUNTRY,jsonBean.getCountry());
                        putCountryParam();
                    }
                    // Only a code ending in 0 goes on to apply the config; for example "101" stops
                    // here after saving the country.
                    if (!jsonBean.getCode().endsWith("0")){
                        return;
                    }

                    //判断远程AppId与本地是否一致
                    if (needFixAppId(jsonBean.getAppId())) {
                        return;
                    }
                    // The listener fires only when modifyNetConfig reports that it changed the
                    // stored config.
                    if (DAUConfigFileManger.getInstance().modifyNetConfig(ctx, resultData)) {
                        if (mConfigChangeListener != null) {
                            mConfigChangeListener.onConfigChange();
                        }
                    }
                }
            }
            
        };
        // Ends the trace and launcher task just as success does, so startup is not left waiting on
        // a failed fetch.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAULogger.LogDForConfig("配置请求网络失败："+error);
                DBTClient.getManager(FirePerformanceManager.class).stopTrace("dbt_ad_config");
                UserApp.curApp().notifyComplateLauncherTask("DAUNetConfig",false);
            }
        };
        //firebase监听
        DBTClient.getManager(FirePerformanceManager.class).startTrace("dbt_ad_config");
        // Built fresh on each call so appId reflects any value just corrected by needFixAppId.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(key_appId, DAUAdzManager.getInstance().appId);
        hashMap.putAll(mParamsHashMap);
        String url = getRootUrl()+URL_CFG;
        url = getURL(url, hashMap);
        DAULogger.LogDByDebug("startReqRotaConfig url : " + url);
        DAULogger.LogDByDebug("startReqRotaConfig mParamsHashMap.get(key_country) : "+mParamsHashMap.get(key_country));
        StringRequest request = new StringRequest(url, responseListener, errorListener);
        // Volley's DefaultRetryPolicy reads these as initial timeout in milliseconds, maximum
        // retries and backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax, ReqRetryIntercalTime));
        requestQueue.add(request);
    }

    /**
     * 判断远程 AppId 是否正确
     * 不正确的话，修正后再拉一遍配置文件
     */
    private boolean needFixAppId(String netAppId) {
        DAULogger.LogDForConfig("needFixAppId appId : "+DAUAdzManager.getInstance().appId);
        DAULogger.LogDForConfig("needFixAppId netAppId : "+netAppId);
        if (!TextUtils.equals(DAUAdzManager.getInstance().appId, netAppId)) {
            DAUAdzManager.getInstance().appId = netAppId;
            startReqCfg();
            return true;
        }
        return false;
    }
    
    private String getRootUrl() {
        
        StringBuilder sb = new StringBuilder(EncodeUtil.getBase64Decode(URL_ROOT));
       
        // An AppLocation constant of 1 picks the foreign root; any other value, including the
        // default 0, keeps the first one.
        if (ContantReader.getAdsContantValueInt("AppLocation", 0) == 1) {
            sb.setLength(0);
            sb.append(EncodeUtil.getBase64Decode(URL_FOREIGN_ROOT));
        }       
        return sb.toString();
    }
    
    // keyname=keydata&keyname=keydata 的url串
    public String getURL(String host, HashMap<String, Object> params) {
        
        if( !TextUtils.isEmpty( DAUAdzManager.getInstance().cfgVer ) )
        {
            CFGVER = DAUAdzManager.getInstance().cfgVer;
        }
        StringBuilder urlStringBuilder = new StringBuilder();
        urlStringBuilder.append(host);
        StringBuilder encodedParams = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            urlStringBuilder.append("?");
            urlStringBuilder.append(key_cfgVer);
            urlStringBuilder.append("=");
            urlStringBuilder.append(CFGVER);
            urlStringBuilder.append("&");
            urlStringBuilder.append(key_ENCODE_DATA);
            urlStringBuilder.append("=");
        } else {
            return null;
        }
        
        for (Iterator<Map.Entry<String, Object>> iter = params.entrySet()
                .iterator(); iter.hasNext();) {
            Map.Entry<String, Object> entry = iter.next();
            // String values are URL-encoded; numbers and other objects are appended through their
            // toString form.
            if (entry.getValue() instanceof String) {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(urlEncode((String) entry.getValue()));
            } else {
                encodedParams.append(entry.getKey());
                encodedParams.append('=');
                encodedParams.append(entry.getValue());
            }
            if (iter.hasNext()) {
                encodedParams.append('&');
            } else {
                // The encrypted text is appended exactly once, after the last entry has been
                // added.
                urlStringBuilder.append(EncryptUtil.DBT_EasyEncrypt(encodedParams.toString()));
            }
        }
        
        return urlStringBuilder.toString();
    }
    
    private String urlEncode(String s) {
        // Null becomes an empty value rather than the text "null"; if UTF-8 were unsupported the
        // raw string is used.
        if (s == null)
            return "";
        String result = null;
        try {
            result = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException usee) {
            result = s;
        }
        return result;
    }

    /**
     * 初始化 mParamsHashMap 中的键值对
     */
    private void getBaseParams(Context context) {
        mParamsHashMap.put(key_pkg, UserApp.getAppPkgName(context));
        mParamsHashMap.put(key_appVer, UserApp.getVersionName(context));
        mParamsHashMap.put(key_chnl, UserApp.getAppChannelStatic());
        // devType, sdkVer and constantVer are non-String values, so getURL appends them without
        // URL-encoding.
        mParamsHashMap.put(key_devType, 1);
        mParamsHashMap.put(key_osVer, Build.VERSION.RELEASE);
        mParamsHashMap.put(key_sdkVer, 1.1d);
        mParamsHashMap.put(key_deviceModel, ClassUtil.toURLEncoded(UserApp.getMode()));
        mParamsHashMap.put(key_constantVer, 5.22);
        mParamsHashMap.put(key_apiVer, API_VER);
        putCountryParam();
    }
    //获取的国家数据修改
    private void putCountryParam(){
        String country = UserApp.curApp().getSharePrefParamValue(KEY_COUNTRY,null);
        DAULogger.LogDForConfig("putCountryParam country : "+country);
        if (TextUtils.isEmpty(country)){
            mParamsHashMap.put(key_country, "");
        }else {
            mParamsHashMap.put(key_country, country);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setConfigChangeListener(ConfigChangeListener configChangeListener) {
        mConfigChangeListener = configChangeListener;
    }
    
    public interface ConfigChangeListener {
        /**
         * 配置改变监听
         */
        public void onConfigChange();
    }
    
}
