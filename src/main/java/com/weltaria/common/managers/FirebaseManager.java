/*
 * Contract for an analytics backend: an implementation is set up with init(Context), then reports
 * events by name with no payload or with a string, an int, a label and number, a string map or a
 * Bundle, and it can set user properties.
 */
package com.weltaria.common.managers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import java.util.Map;

/**
 * Firebase 统计接口; 实现类按名字注册(DBTClient)，保留以便按名字找到。
 */
@Keep
public interface FirebaseManager {
    void init(Context mContext);

    /**
     * The two duration overloads take the same event with its extra values as either a Map or a
     * Bundle.
     */
    void onEventDuration(String event, Map<String, Object> map);

    void onEventDuration(String event, Bundle bundle);

    void onEventBundle(String event, Bundle bundle);

    void onEvent(String event);

    void onEvent(String event, String param);

    void onEvent(String event, int param);

    void onEvent(String event, String lable, int number);

    void onEventMap(String event, Map<String, String> map);

    void setUserProperty(String tag, String value);
}
