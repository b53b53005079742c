/*
 * Wraps the AppsFlyer SDK for usage reporting. init reads the dev key from a string resource,
 * registers a listener whose callbacks only log, and starts tracking. The other methods send
 * events through the same SDK singleton that init configures. onEventDurationByAppsflyer turns a
 * play duration into a revenue-valued event. onEventNextDayStartByAppsflyer keeps the first-run
 * time and one flag per day in shared preferences, so each retention day is reported at most once.
 */
package com.weltaria.third.manager;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.ct.CtUrlHelper;
import com.weltaria.common.utils.TypeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 说明：封装AppsFlyer上报的统计
 */
@Keep
public class AppsFlyerManager {
    private static final String TAG = AppsFlyerManager.class.getName();

    public static void init(Application application){
        // The resource id is looked up by name at runtime, so an appsflyer_key string must exist
        // in the app's resources.
        final String appsflyerKey = application.getResources().getString(CtUrlHelper.getIdByName("string", "appsflyer_key"));
        UserApp.LogD(TAG, "初始化AppsFlyer, appsflyerKey:"+appsflyerKey);
        // Every callback only logs; no conversion or attribution data is stored or acted on.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                UserApp.LogD(TAG, "onInstallConversionDataLoaded:  "+map);
            }

            @Override
            public void onInstallConversionFailure(String s) {
                UserApp.LogD(TAG, "onInstallConversionFailure:  "+s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                UserApp.LogD(TAG, "onAppOpenAttribution:  "+map);
            }

            @Override
            public void onAttributionFailure(String s) {
                UserApp.LogD(TAG, "onAttributionFailure:  "+s);
            }
        };
        // The key and listener are registered before tracking is started on the next line.
        AppsFlyerLib.getInstance().init(appsflyerKey, conversionDataListener, application);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    /**
     * 功能描述: 上报AppsFlyer事件
     * @param context
     * @param event_id 上报的事件key
     */
    public static void onEventDurationByAppsflyer(Context context, String event_id, String label, int ms) {
        // An empty id returns early; the id must not be null, because isEmpty is called on it.
        if (event_id.isEmpty()) {
            return;
        }
        // An online config value of "1" turns off every duration event.
        String isClose = BaseActivityHelper.getOnlineConfigParams("CloseAFEvent");
        if ("1".equals(isClose)){
            return;
        }
        String event_name = event_id.toUpperCase();
        UserApp.LogD(TAG, String.format("AppsFlyer上传时长:%d", ms));
        // The test is case-insensitive. For example, playtime_lv1 is sent, while
        // PLAYTIME_VERSION_2 and LOGIN are dropped.
        if (event_name.startsWith("PLAYTIME") && !event_name.startsWith("PLAYTIME_VERSION")) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put(UUID.randomUUID().toString(), 1);
            // Integer division first drops the sub-second part, then seconds are divided by 100 as
            // a float: ms=125400 gives 125/100.0 = 1.25.
            eventValues.put("af_revenue", ms / 1000 / 100.0f);
            eventValues.put("af_currency", "USD");
            eventValues.put("af_quantity", 1);
            // The original-case id, not the uppercased one, is joined to the label: id
            // playtime_lv1 with label easy is sent as playtime_lv1&&easy.
            AppsFlyerLib.getInstance().trackEvent(context, event_id + "&&" + label, eventValues);
        }
    }

    /**
     * 功能描述: 尝试上报留存
     *
     * 按自然日计算，首次运行后的第2到第7日，每日上报一次
     * @param context
     */
    public static void onEventNextDayStartByAppsflyer(Context context) {
        //for 首次运行时间
        final String appsflyer_frist_day_start_time_key = "appsflyer_frist_day_start_time_key";
        // Stored as a string; the default "0" parses to 0, which means no first run has been
        // recorded yet.
        long firstStartTime = TypeUtil.ObjectToLong(UserApp.getSharePrefParamValue(context, appsflyer_frist_day_start_time_key, String.valueOf(0)));
        //for 当前运行时间
        long currentTime = System.currentTimeMillis();

        // The first run only stores the time and reports nothing, so day 1 is never sent.
        if (firstStartTime == 0){
            //for 首次运行,把时间保存下
            firstStartTime = currentTime;
            UserApp.setSharePrefParamValue(context, appsflyer_frist_day_start_time_key, String.valueOf(firstStartTime));
            UserApp.LogD(TAG, "首次运行，不上报");
        } else {
            //for 已经首次运行，对比时间，进入判断
            Date currentDate = new Date(currentTime);
            Date firstDate = new Date(firstStartTime);
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentDate);
            Calendar firstCalendar = Calendar.getInstance();
            firstCalendar.setTime(firstDate);
            int yearDiff = currentCalendar.get(Calendar.YEAR)-firstCalendar.get(Calendar.YEAR);
            // The first-run day counts as day 1, and each year of difference adds 365. For
            // example, a first run on day-of-year 100 and a current day of 102 in the same year
            // give 0*365+102-100+1 = 3.
            int startDay = yearDiff*365 + currentCalendar.get(Calendar.DAY_OF_YEAR)-firstCalendar.get(Calendar.DAY_OF_YEAR)+1;

            // One flag key per day number, so several launches on the same day report only once.
            final String dayStartKey = String.format("appsflyer_%d_day_start_key", startDay);
            boolean dayStartReported = TypeUtil.ObjectToBoolean(UserApp.getSharePrefParamValue(context, dayStartKey,String.valueOf(false)));
            // 日起计算
            if (!dayStartReported && startDay > 1 && startDay <= 7){
                //为了做留存
                Map<String,Object> event = new HashMap<>();
                event.put("up", 1);
                final String label = String.format("day_%d_start", startDay);
                AppsFlyerLib.getInstance().trackEvent(context, label, event);
                // The flag is stored right after trackEvent is called, so the SDK is never asked
                // to send the same day twice.
                UserApp.setSharePrefParamValue(context, dayStartKey,String.valueOf(true));
                UserApp.LogD(TAG, String.format("Appsflyer上报%d日留存%s, 首次运行时间:%s, 当前时间:%s",
                        startDay,
                        label,
                        date2TimeStamp(firstDate, "yyyy-MM-dd HH:mm:ss"),
                        date2TimeStamp(currentDate, "yyyy-MM-dd HH:mm:ss")));
                }
        }
    }

    /**
     * 功能描述: 按指定格式格式化日期，失败时返回空字符串
     */
    public static String date2TimeStamp(Date date, String format) {
        try {
            // A new formatter is built for each call, so no formatter instance is shared across
            // threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return String.valueOf(simpleDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
