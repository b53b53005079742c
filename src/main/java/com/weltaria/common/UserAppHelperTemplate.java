/*
 * Supplies hooks for app start, activity resume and pause, and activation, and the defaults here
 * only write logs. On every call, getInstance asks a UserAppHelper class, if one is present, for
 * its instance. Only when that lookup fails does it return a shared template, created lazily. init
 * hands onActivate to the app's thread pool, so activation runs off the caller's thread and needs
 * UserApp.curApp() to be set.
 */
package com.weltaria.common;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * 用户自定义逻辑模板: getInstance 按名字找具体实现 com.weltaria.common.UserAppHelper，没有时使用模板本身。
 * init 由应用在主进程初始化时调用；onResume/onPause 由界面(BaseAct)在进入前台/离开时调用；
 * 每次启动算一次激活，init 时在线程池中调用 onActivate(具体实现可访问网络)。
 */
public class UserAppHelperTemplate {
    private static final String TAG = "DBT-UserAppHelper";

    private static UserAppHelperTemplate template = null;

    public static UserAppHelperTemplate getInstance() {
        try {
            Class<?> outClass = Class.forName("com.weltaria.common.UserAppHelper");
            Method method = outClass.getMethod("getInstance");
            return (UserAppHelperTemplate) method.invoke(null);
        } catch (Exception e) {
            // 没有具体实现时使用默认模板
        }
        synchronized (UserAppHelperTemplate.class) {
            if (template == null) {
                template = new UserAppHelperTemplate();
            }
            return template;
        }
    }

    /**
     * Returns the template's class name even in a subclass unless overridden, so log lines name
     * the template.
     */
    public String getSelfClassName() {
        return UserAppHelperTemplate.class.getName();
    }

    public void init(Application app) {
        UserApp.LogD(TAG, getSelfClassName() + " init");
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                onActivate();
            }
        });
    }

    public void onResume(Activity act) {
        UserApp.LogD(TAG, getSelfClassName() + " onResume:" + act.getClass().getName());
    }

    public void onPause(Activity act) {
        UserApp.LogD(TAG, getSelfClassName() + " onPause:" + act.getClass().getName());
    }

    /**
     * 应用激活(启动)
     */
    public void onActivate() {
        UserApp.LogD(TAG, getSelfClassName() + " onActivate");
    }
}
