/*
 * Holds one process-wide environment that remembers the current UserApp and whether main-process
 * setup has finished. initStaticLibrary stores the app first, when the app is created. jniCall
 * then answers string commands: "0" fetches or replaces the current app, and "1" records the setup
 * flag.
 */
package com.weltaria.common;

import android.content.Context;

/**
 * 应用运行环境: 保存当前应用实例与应用上下文。
 * 命令接口 jniCall 保持原有的调用方式，没有本地库，全部在 Java 中处理:
 * "0" 返回当前应用(UserApp)，"1" 标记主进程环境初始化完成。
 */
public class UserAppEnv {
    private static final String TAG = "DBT-UserAppEnv";

    /** 应用上下文，主进程初始化时(doInitAppInMainProcess)设置 */
    public static Context appContext = null;

    private static final UserAppEnv appEnv = new UserAppEnv();

    private UserApp curApp = null;
    private boolean mainProcessInited = false;

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    /**
     * 应用创建时最先调用，此后 UserApp.curApp() 即可返回该应用
     */
    public static void initStaticLibrary(UserApp app) {
        appEnv.curApp = app;
        UserApp.LogD(TAG, "initStaticLibrary:" + app.getClass().getName());
    }

    /**
     * 环境命令
     *
     * @param cmd   "0": 获取当前应用，value 为应用上下文时以它为当前应用(重载app)；
     *              "1": 主进程环境初始化，value 为 "1" 表示完成
     * @param value 命令参数
     * @return "0" 返回当前应用；"1" 返回主进程环境是否已初始化
     */
    public Object jniCall(String cmd, Object value) {
        // Under the lock, a UserApp value replaces the stored app. A Context counts only if its
        // application context is a UserApp. appContext is tried only when nothing has been stored
        // yet.
        if ("0".equals(cmd)) {
            synchronized (this) {
                if (value instanceof UserApp) {
                    curApp = (UserApp) value;
                } else if (value instanceof Context) {
                    Context ctx = ((Context) value).getApplicationContext();
                    if (ctx instanceof UserApp) {
                        curApp = (UserApp) ctx;
                    }
                }
                if (curApp == null && appContext instanceof UserApp) {
                    curApp = (UserApp) appContext;
                }
                return curApp;
            }
        }
        if ("1".equals(cmd)) {
            // Only the String "1" sets the flag; null, "0" or the Integer 1 all clear it.
            mainProcessInited = "1".equals(value);
            UserApp.LogD(TAG, "主进程环境初始化:" + mainProcessInited);
            return mainProcessInited;
        }
        UserApp.LogD(TAG, "未知的环境命令:" + cmd);
        return null;
    }
}
