/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the
 * previous one. On a crash it logs the thread name and exception text, and queues an error report
 * through BaseActivityHelper. It then drains the app's thread pool for up to three seconds so the
 * report can go out. Finally it passes the same thread and throwable to the previous handler.
 */
package com.weltaria.common;

import com.weltaria.common.utils.CommonUtil;

import java.util.concurrent.TimeUnit;

/**
 * 应用未捕获异常处理: 上报错误信息，再交给原有的默认处理器(系统照常结束进程)
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "DBT-AppExceptionHandler";

    private static AppExceptionHandler instance = null;

    private UserApp app = null;
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    public static synchronized AppExceptionHandler getInstance() {
        if (instance == null) {
            instance = new AppExceptionHandler();
        }
        return instance;
    }

    /**
     * 设置为默认的未捕获异常处理器
     */
    public synchronized void init(UserApp app) {
        this.app = app;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复初始化时保留最初的处理器，避免把自己当作原有处理器
        if (current != this) {
            // The previous handler may be null; in that case uncaughtException ends without
            // delegating.
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        UserApp.LogD(TAG, "init");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Errors and other non-Exception throwables are wrapped so CommonUtil.getExceptionMsg,
            // which takes an Exception, can format them.
            Exception e = (ex instanceof Exception) ? (Exception) ex : new Exception(ex);
            String msg = "线程(" + thread.getName() + ")未捕获异常:" + CommonUtil.getExceptionMsg(e);
            UserApp.LogE(TAG, msg);
            if (app != null) {
                BaseActivityHelper.reportError(app, msg);
                // 原有处理器会结束进程，先等上报发出
                app.getThreadPool().shutdown();
                // After shutdown the pool accepts no new tasks; this wait ends once queued tasks
                // finish or after 3 seconds.
                app.getThreadPool().awaitTermination(3, TimeUnit.SECONDS);
            }
        } catch (Throwable t) {
            // Catching Throwable makes sure a failure while reporting still reaches the previous
            // handler below.
            UserApp.LogE(TAG, "上报异常失败:" + t);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
