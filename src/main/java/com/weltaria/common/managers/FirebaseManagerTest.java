/*
 * Implements FirebaseManager by writing each call to the debug log through UserApp.LogD instead of
 * sending it anywhere. Every line starts with the method name and event id and adds the payload
 * where one is given.
 */
package com.weltaria.common.managers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.weltaria.common.UserApp;

import java.util.Map;

@Keep
public class FirebaseManagerTest implements FirebaseManager {

    @Override
    public void init(Context mContext) {
        UserApp.LogD("FirebaseManagerTest init");
    }

    @Override
    public void onEventDuration(String event, Map<String, Object> map) {
        // toString is called on the map directly, so a null map throws NullPointerException before
        // anything is logged; the Bundle overloads behave the same way.
        UserApp.LogD("FirebaseManagerTest onEventDuration:event_id="+event+" map="+map.toString());
    }

    @Override
    public void onEventDuration(String event, Bundle bundle) {
        UserApp.LogD("FirebaseManagerTest onEventDuration:event_id="+event+" bundle="+bundle.toString());
    }

    @Override
    public void onEventBundle(String event, Bundle bundle) {
        UserApp.LogD("FirebaseManagerTest onEventBundle:event_id="+event+" bundle="+ bundle.toString());
    }

    @Override
    public void onEvent(String event) {
        UserApp.LogD("FirebaseManagerTest onEvent:event_id="+event);
    }

    @Override
    public void onEvent(String event, String param) {
        UserApp.LogD("FirebaseManagerTest onEvent:event_id="+event +" label="+param);
    }

    @Override
    public void onEvent(String event, int param) {
        // Only the event id is written; the int value does not appear in the line.
        UserApp.LogD("FirebaseManagerTest onEvent:event_id="+event);
    }

    @Override
    public void onEvent(String event, String lable, int number) {
        // Label and number follow their tags with no separator, e.g. ("lvl", "win", 3) logs
        // "...event_id=lvl labelwin num3".
        UserApp.LogD("FirebaseManagerTest onEvent:event_id="+event +" label"+lable+" num"+number);
    }

    @Override
    public void onEventMap(String event, Map<String, String> map) {
        UserApp.LogD("FirebaseManagerTest onEventMap:event_id="+event +" param"+map.toString());
    }

    @Override
    public void setUserProperty(String tag, String value) {
        UserApp.LogD("FirebaseManagerTest setUserProperty key="+tag+" value"+value);
    }
}
