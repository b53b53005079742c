/*
 * Serves as the process-wide application object: it sets up optional modules and, in the main
 * process only, analytics, lifecycle tracking and manager implementations. It also offers static
 * helpers for device data, preferences, dialogs and logging. In-memory user properties and global
 * parameters can be saved to and restored from the "USER_INFO" and "GPARAM_DATA" preference files.
 * Simple key/value settings live in "APP_PARAM", through the lazily opened app_params or through
 * static per-call lookups. Most static helpers reach the running instance through curApp(), which
 * goes through UserAppEnv's jniCall, so they depend on that call returning the application.
 * Activity start/stop callbacks keep a started-activity count that drives the
 * foreground/background switch, and a task map records which launcher tasks have finished.
 */
package com.weltaria.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.weltaria.common.act.WelcomeActHelper;
import com.weltaria.common.ct.CtUrlParser;
import com.weltaria.common.managers.CertificationManager;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FacebookLoginManager;
import com.weltaria.common.managers.FirePerformanceManager;
import com.weltaria.common.managers.FirebaseManager;
import com.weltaria.common.managers.FireconfigManager;
import com.weltaria.common.onlinetime.DBTOnlineTimeAgent;
import com.weltaria.common.statistic.DBTStatisticsAgent;
import com.weltaria.common.statistic2.DBTStatistics2;
import com.weltaria.common.utils.AppRuntimeCancelException;
import com.weltaria.common.utils.AppRuntimeException;
import com.weltaria.common.utils.ChannelUtil;
import com.weltaria.common.utils.MacAddress;
import com.weltaria.common.utils.TypeUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 项目应用基本类
 *
 */
@SuppressLint("NewApi")
public class UserApp extends Application {
    /**
     * isDebugVersion() returns the negation of this flag, so while it stays true every debug-only
     * branch is skipped and logging depends on showLog.
     */
    protected static boolean IS_PRO_MODE = true;
    /**
     * Created as an empty short toast in doInitAppInMainProcess; showToastEx builds a fresh toast
     * on each call instead of reusing this one.
     */
    protected static Toast toast;
    /**
     * appStarted is set by onAppStart or setMainAct; appExited is set by doAppExit. onAppStart
     * reruns initApp when appExited is true.
     */
    protected boolean appExited = false, appStarted = false;    //应用退出标志
    protected Context mainActivity = null;                //主activity
    /**
     * Keys are upper case by convention, because updateUserInfo upper-cases incoming keys and only
     * updates keys already present here.
     */
    protected Map<String, Object> userProps = new HashMap<String, Object>();        //用户属性列表
    /**
     * Values may be any object, but saveGParamMap persists only strings, characters, StringBuffers
     * and numbers.
     */
    protected Map<String, Object> globalParams = new HashMap<String, Object>();    //全局变量列表
    protected List<CtUrlParser> urlParsers = new ArrayList<CtUrlParser>();            //设备URL解析列表
    protected Map<String, String> actParsers = new HashMap<String, String>();        //activity列表<key, class>
    /**
     * Lazily opened as the "APP_PARAM" file by each instance getter and setter. doAppExit sets it
     * back to null, so the next access reopens it.
     */
    protected SharedPreferences app_params;        //参数列表
    /**
     * Guards restoreAppInfo so the saved files are merged into memory at most once per instance.
     */
    protected boolean isRestored = false;
    /**
     * Set at the very start of onCreate. Until then the Log* methods skip the debug/showLog gate,
     * so logs written earlier, such as those in attachBaseContext, always print.
     */
    public static boolean create = false;
    /**
     * Public flag with no reader among the methods here; isEmulator runs independently of it.
     */
    public boolean checkEmulator = false;
    protected boolean isGameApp = true;
    /**
     * Class name of the last activity passed to onResume(Activity), kept across instances because
     * it is static.
     */
    public static String lastActName = "";

    /**
     * Manifest metadata key whose value getUmengChannel parses into a channel name.
     */
    public static final String CHANNEL_KEY = "UMENG_CHANNEL";
    /**
     * Preference key that setAppChannelIdStatic writes into "APP_PARAM".
     */
    public static final String CHANNEL_ID_KEY = "UMENG_CHANNEL_ID";
    public static final String CHANNEL_AD_ID_KEY = "UMENG_CHANNEL_AD_ID";

    static final String TAG = "DBT-UserApp";
    /**
     * In-memory cache of the getDeviceId result, checked before the "DBT_DEVICEID" preference.
     */
    public String g_dbt_devceid = null;

    /**
     * Manifest metadata key that getAppKey reads; getLogSwitch compares its value with lines of a
     * file.
     */
    static final String WELTARIA_KEY = "WELTARIA_KEY";
    /**
     * Manifest metadata key that getAppVerType reads.
     */
    static final String VERTYPE_KEY = "APPVER_TYPE";

    static final String FINDPWD_HINT_PARAM = "FINDPWD_HINT";
    /**
     * Computed once by getLogSwitch during doInitAppInMainProcess and afterwards lets Log* output
     * through even in non-debug builds.
     */
    private static boolean showLog = false;

    /**
     * Replaces the preferences object used by the instance getters and setters. Any file passed
     * here is used until doAppExit clears the field, after which "APP_PARAM" is reopened.
     */
    public void setAppParams(SharedPreferences app_params) {
        this.app_params = app_params;
    }

    /**
     * Number of activities started and not yet stopped, maintained only by the lifecycle
     * callbacks. Zero means no activity is visible.
     */
    private int count = 0;
    /**
     * Flipped by the lifecycle callbacks when count drops to zero or rises from zero.
     */
    private static boolean isBackground = false;
    // 是否允许主动关闭界面时弹出插屏广告
    private static boolean mAllowShowInter = true;

    /**
     * Returns false until the first time every started activity has stopped.
     */
    public static boolean isBackground() {
        return isBackground;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that the log gate is active for everything logged from here
        // on.
        create = true;
        LogD("app create");
        super.onCreate();
        // Runs before initApp, whose main-process path reaches curApp() through UserAppEnv's
        // jniCall.
        UserAppEnv.initStaticLibrary(this);
        AppExceptionHandler.getInstance().init(this);
        initApp();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // create is still false here, so these log lines bypass the log switch.
        LogE("attachBaseContext");
        Log.d(TAG, "attachBaseContext01");
        super.attachBaseContext(base);
        // Each optional module is tried in its own try block, so a missing class only logs and the
        // next module is still attempted. The dex installer receives this object; the two later
        // modules receive the base context.
        try {
            Class<?> clazz = Class.forName("android.support.multidex.MultiDex");
            Method method = clazz.getMethod("install", Context.class);
            method.invoke(null, this);

        } catch (Exception e) {
            LogE("没有导入分包jar");
        }

        try {
            Class<?> clazz = Class.forName("com.weltaria.third.manager.BuglyManager");
            Method method = clazz.getMethod("installTinker", Context.class);
            method.invoke(null, base);

        } catch (Exception e) {
            LogD("没有导入TinkerSDK");
        }

        try {
            Class<?> clazz = Class.forName("com.weltaria.third.manager.DBTMiitManager");
            Method method = clazz.getMethod("install", Context.class);
            method.invoke(null, base);

        } catch (Exception e) {
            LogD("没有导入统一补充设备标识调用SDK");
        }

    }

    /**
     * 当内存不足时回调
     */
    @Override
    public void onLowMemory() {
        LogD("mem low");
        super.onLowMemory();
    }

    /**
     * 应用程序退出时回调
     */
    @Override
    public void onTerminate() {
        LogD("app term");
        doAppExit();
        super.onTerminate();
    }

    /**
     * 重载app
     *
     * @param app
     */
    public static UserApp curApp(Context app) {
        // Returns whatever jniCall("0", app) yields, cast to UserApp. isAppStarted and isAppExited
        // show it can be null, and most static helpers here call methods on it directly.
        return (UserApp) UserAppEnv.getAppEnv().jniCall("0", app);
    }

    /**
     * 当前app
     *
     * @return
     */
    public static UserApp curApp() {
        return curApp(null);
    }

    /**
     * 判断程序是否启动
     *
     * @return true 表示应用启动
     */
    public static boolean isAppStarted() {
        // A missing application instance counts as not started.
        if (curApp() == null) {
            return false;
        }
        return curApp().appStarted;
    }

    /**
     * 判断程序是否已退出
     *
     * @return true 表示应用已退出
     */
    public static boolean isAppExited() {
        // A missing application instance counts as exited, which also makes saveAppInfo skip
        // saving.
        if (curApp() == null) {
            return true;
        }
        return curApp().appExited;
    }

    /**
     * 应用程序启动处理，每次应用启动都会调用
     */
    public void onAppStart() {
        // After doAppExit has set appExited, the app is initialised again before the start block
        // runs.
        if (appExited) {
            initApp();
        }
        // One-time start block. The debug mode is set first so that the feedback, online-config
        // and server-URL steps that follow see it.
        if (!appStarted) {
            LogD("app on start...");
            BaseActivityHelper.setDebugMode(isDebugVersion());
            //   拉取反馈信息
            BaseActivityHelper.syncFeedback(this);
            // 拉取在线参数
            BaseActivityHelper.updateOnlineConfig(this);
            // 初始化服务器地址
            BaseActivityHelper.initServerURL(this);
            appStarted = true;
            LogD("app started...");
        }
        // Cleared on every call, including calls where the start block was skipped.
        appExited = false;
    }

    /**
     * 程序进入前台处理，每次从后台切换到前台都会调用
     */
    public void onResume(Activity act) {
        // A null activity is ignored and leaves the previous name in place.
        if (act != null) {
            lastActName = act.getClass().getName();
        }
    }

    /**
     * 应用错误
     */
    public void onAppError(String msg) {
        BaseActivityHelper.reportError(this, msg);
    }

    /**
     * 初始化app
     */
    public synchronized void initApp() {
        // Synchronized so concurrent calls cannot run main-process initialisation at the same
        // time.
        LogD("app init...");
        String processName = getProcessName(this, android.os.Process.myPid());
        // Initialisation runs only when the current process name equals the package name. For
        // example, a secondary process named "pkg:remote" skips it, and so does a process whose
        // name getProcessName cannot find, since equals(null) is false.
        if (getAppPkgName(this).equals(processName)) {
            doInitAppInMainProcess();
        }
    }


    /**
     * 在主进程中处理app初始化
     */
    public void doInitAppInMainProcess() {
        // The order matters: appContext is published first, lifecycle tracking is registered next,
        // and showLog is computed before the channel log line so that this line already obeys the
        // switch.
        LogD("app init ex...");
        UserAppEnv.appContext = this;
        registerActivityLifecycleCallbacks();
        UserAppEnv.getAppEnv().jniCall("1", "1");
        showLog = getLogSwitch();
        LogD("渠道：" + getAppChannel() + ",游戏渠道ID:" + getAppChannelId() + ",广告渠道ID:" + getAdChannelId());
        initMiitOAID(this);

        // Each call maps a manager interface to an implementation class name. Registration must
        // come before the getManager calls below.
        DBTClient.registerManager(FirebaseManager.class, "com.weltaria.third.manager.FirebaseManagerImp");
        DBTClient.registerManager(FireconfigManager.class, "com.weltaria.third.manager.FireconfigManagerImp");
        DBTClient.registerManager(CertificationManager.class, "com.weltaria.third.manager.CertificationManagerImp");
        DBTClient.registerManager(FirePerformanceManager.class, "com.weltaria.third.manager.FirePerformanceManagerImp");
        DBTClient.registerManager(FacebookLoginManager.class, "com.weltaria.third.manager.FacebookLoginManagerImp");

        // Only three of the five registered managers are initialised here; the certification and
        // login managers are only registered.
        DBTClient.getManager(FirebaseManager.class).init(this);
        DBTClient.getManager(FireconfigManager.class).init();
        DBTClient.getManager(FirePerformanceManager.class).init();

        // Statistics share the lazily created cached thread pool from getThreadPool.
        BaseActivityHelper.initStatistics(this, getThreadPool());

        LogD("test, doInitAppInMainProcess initStatistics end");

        BaseActivityHelper.uploadDownAndOpenInThread();

        UserAppHelperTemplate.getInstance().init(this);

        BaseActivityHelper.initBuglyStatic(this);

        DBTOnlineTimeAgent.init(this);

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // nextday statistics initialize
        BaseActivityHelper.onEventNextDayStart(this);

        // Both statistics agents start only after the helpers, the online-time agent and the
        // next-day event are set up.
        DBTStatisticsAgent.instance().startRun(this);

        DBTStatistics2.instance().startRun(this);

        LogD("app init ex End...");
    }

    private void initMiitOAID(Context app) {

        // Asks the optional device-identifier module, by reflection, to initialise its
        // identifiers. A missing module only logs.
        try {
            Class<?> clazz = Class.forName("com.weltaria.third.manager.DBTMiitManager");
            Method method = clazz.getMethod("initIds", Context.class);
            method.invoke(null, this);

        } catch (Exception e) {
            LogD("没有导入统一补充设备标识调用SDK");
        }

    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context 上下文
     * @param pid     进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        // Scans the running processes linearly. It returns null when the system gives no list or
        // when no entry has the given pid.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 设置主activity的上下文
     *
     * @param ctx The Activity context to use
     */
    public void setMainAct(Context ctx) {
        // Marks the app as started without running onAppStart's one-time block. If this runs
        // first, a later onAppStart skips the feedback, online config and server URL steps.
        if (!appStarted) {
            LogD("app started...");
            appStarted = true;
        }
        // Stored as a plain Context; exitApp later casts it to an activity type.
        mainActivity = ctx;
        mainActInit();
    }

    /**
     * 对主activity初始化
     */
    private void mainActInit() {
    }

    /**
     * 获取主activity的上下文
     *
     * @return mainActivity
     */
    public Context getMainAct() {
        return mainActivity;
    }

    /**
     * 应用程序退出
     */
    public void doAppExit() {
        // The order is: clear the saved global parameters, set the exit flag, drop the preferences
        // handle, notify the helper, then end the VM with System.exit(0). Only "GPARAM_DATA" is
        // cleared, so "USER_INFO" survives the exit.
        LogD("app exit..");

        // 清除保存的应用程序参数
        clearSaveAppInfo();
        // 设置退出标志
        appExited = true;
        app_params = null;
        BaseActivityHelper.onKillProcess(this);
        System.exit(0);
    }

    public void initDefUserProps() {
        // Resets to guest defaults with upper-case keys, so that updateUserInfo can later match
        // USERID, USERNAME and REALNAME.
        userProps.clear();
        userProps.put("USERID", 0);
        userProps.put("USERNAME", "guest");
        userProps.put("REALNAME", "游客");
    }

    /**
     * 获取用户资料
     *
     * @return 用户资料
     */
    public Map<String, Object> getUserProps() {
        return userProps;
    }

    /**
     * 保存当前用户属性
     */
    public void saveUserInfo() {
        // Every value is stored as a string, with null becoming "". For example, USERID 0 is
        // written as "0" and comes back as the String "0" after restoreUserInfo. commit() writes
        // synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit();
        for (String key : userProps.keySet()) {
            String value = TypeUtil.ObjectToString(userProps.get(key));
            if (value == null) {
                value = "";
            }
            editor.putString(key, value);
        }
        editor.commit();
    }

    /**
     * 更新用户属性
     */
    public void updateUserInfo(Map<String, Object> infos) {
        // A null or empty map changes nothing.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (String key : infos.keySet()) {
            // Keys are upper-cased and only existing ones are updated. With the defaults,
            // {"userid": 5} replaces USERID, while {"email": "x"} is ignored because EMAIL is not
            // present.
            if (!userProps.containsKey(key.toUpperCase())) {
                continue;
            }
            userProps.put(key.toUpperCase(), infos.get(key));
        }
    }

    /**
     * 初始化全局变量
     */
    public void initGlobalParams() {
        globalParams.clear();
    }

    /**
     * 获取t对应的全局变量
     *
     * @param t t对应的key
     * @return t对应的全局变量
     */
    public String getGParamValue(String t) {
        // Converts the stored object through TypeUtil.ObjectToString; an absent key is passed to
        // it as null.
        return TypeUtil.ObjectToString(globalParams.get(t));
    }

    /**
     * 获取t对应的全局变量
     *
     * @param t t对应的key
     * @return t对应的对象
     */
    public Object getGParamObject(String t) {
        return globalParams.get(t);
    }

    public void removeGParam(String t) {
        globalParams.remove(t);
    }

    /**
     * 设置t对应的全局变量
     *
     * @param t     t对应的key
     * @param value t对应的全局变量
     */
    public void setGParamValue(String t, Object value) {
        globalParams.put(t, value);
    }

    /**
     * 获取全局变量表
     *
     * @return 全局变量表
     */
    public Map<String, Object> getGParamMap() {
        return globalParams;
    }

    /**
     * 保存最新的全局参数
     */
    public void saveGParamMap() {
        // Writes without clearing first, so keys removed from memory since the last save stay in
        // "GPARAM_DATA" until clearSaveGParamMap.
        SharedPreferences.Editor editor = getSharedPreferences("GPARAM_DATA", Context.MODE_PRIVATE).edit();
        for (String key : globalParams.keySet()) {
            Object object = globalParams.get(key);
            // Only scalar-like values are persisted. Maps, lists and other objects stay in memory
            // only and are not restored after a restart.
            if (object instanceof String || object instanceof Character || object instanceof StringBuffer
                    || object instanceof Number) {
                String value = TypeUtil.ObjectToString(object);
                if (value == null) {
                    value = "";
                }
                editor.putString(key, value);
            }
        }
        editor.commit();
    }

    /**
     * 获取t对应的参数
     *
     * @param t     t对应的key
     * @param value
     * @return 参数的value
     */
    static public String getSharePrefParamValue(Context cxt, String t, String value) {
        // Opens "APP_PARAM" on every call, the same file that the instance methods use through
        // app_params.
        return cxt.getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).getString(t, value);
    }

    public String getSharePrefParamValue(String t, String value) {
        // Lazily opens "APP_PARAM" if setAppParams never supplied a file or doAppExit cleared it.
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        return app_params.getString(t, value);
    }

    /**
     * 获取t对应的参数
     *
     * @param t     t对应的key
     * @param value
     * @return 参数的value
     */
    public int getSharePrefParamIntValue(String t, int value) {
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        return app_params.getInt(t, value);
    }

    /**
     * 获取t对应的参数
     *
     * @param t     t对应的key
     * @param value
     * @return 参数的value
     */
    public boolean getSharePrefParamBooleanValue(String t, boolean value) {
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        return app_params.getBoolean(t, value);
    }

    /**
     * 设置t对应的参数
     *
     * @param t     t对应的key
     * @param value 参数的value
     */
    static public void setSharePrefParamValue(Context ctx, String t, String value) {
        // commit() makes the write synchronous on the calling thread.
        ctx.getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).edit().putString(t, value).commit();
    }

    /**
     * 设置t对应的参数
     *
     * @param t     t对应的key
     * @param value 参数的value
     */
    public void setSharePrefParamValue(String t, String value) {
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        // Commits synchronously, so a read right after this call sees the new value.
        app_params.edit().putString(t, value).commit();
    }

    /**
     * 设置t对应的参数
     *
     * @param t     t对应的key
     * @param value 参数的value
     */
    public void setSharePrefParamIntValue(String t, int value) {
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        app_params.edit().putInt(t, value).commit();
    }

    /**
     * 设置t对应的参数
     *
     * @param t     t对应的key
     * @param value 参数的value
     */
    public void setSharePrefParamBooleanValue(String t, boolean value) {
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        app_params.edit().putBoolean(t, value).commit();
    }

    /**
     * 删除t对应的参数
     *
     * @param t     t对应的key
     */
    public void removeSharePrefParam(String t) {
        if (app_params == null) {
            app_params = getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE);
        }
        app_params.edit().remove(t).commit();
    }
    static public void removeSharePrefParam(Context ctx, String t) {
        ctx.getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).edit().remove(t).commit();
    }

    /**
     * 是否为任务取消信息
     *
     * @param msg 消息
     * @return 是否取消
     */
    public static boolean isTaskCancelMessage(Object msg) {
        // Null counts as a cancellation, as do the cancel exception and thread interruption.
        return (msg == null || msg instanceof AppRuntimeCancelException || msg instanceof InterruptedException);
    }

    /**
     * 显示消息框（确定）
     *
     * @param title 提示框的标题
     * @param msg   提示框的内容
     */
    public static void showMessage(Context cxt, String title, String msg) {
        // A single confirm button that only dismisses the dialog. The title is skipped when null
        // or empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示消息框（带回调）
     *
     * @param context           提示框的上下文
     * @param title             提示框的标题
     * @param msg               提示框的内容
     * @param positiveText      确定按钮的显示内容
     * @param positiveListener  确定按钮的回调
     * @param neutralListener   放弃按钮的回调
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void showMessage2(Context context, String title, String msg, String positiveText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener neutralListener) {
        // On API 21 and later the dialog uses the light Material alert theme; older versions use
        // the default builder theme.
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        // The dialog cannot be cancelled with back or an outside touch, so one of the buttons must
        // close it.
        builder.setCancelable(false);
        // The positive button appears only when there is both a message and a listener, so an
        // empty message leaves only the neutral button.
        if (!TextUtils.isEmpty(msg) && positiveListener != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }

        // The neutral button is always added; a null listener still closes the dialog.
        builder.setNeutralButton("取消", neutralListener);

        builder.create().show();
    }

    /**
     * 显示提示消息框
     *
     * @param cxt 上下文，默认为空
     * @param msg 提示消息
     */
    public static void showToast(Context cxt, String msg) {
        showToastEx(cxt, msg, false);
    }

    /**
     * 显示提示消息框
     *
     * @param cxt   上下文，默认为空
     * @param msg   提示消息
     * @param isLong 是否长时间显示
     */
    public static void showToastEx(Context cxt, String msg, boolean isLong) {
        // A null context falls back to the application; when that is also null the message is
        // dropped silently.
        if (cxt == null) {
            cxt = curApp();
        }
        if (cxt == null) {
            return;
        }
        Toast.makeText(cxt, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示消息框，带文本参数
     *
     * @param msg 提示消息
     */
    public static void showToast(String msg) {
        showToastEx(null, msg, false);
    }

    /**
     * 显示提示消息框，长时间显示
     *
     * @param context 上下文，默认为空
     * @param msg     提示消息
     */
    public static void showToastLong(Context context, String msg) {
        showToastEx(context, msg, true);
    }

    /**
     * 显示提示消息框，带文本参数，长时间显示
     *
     * @param msg 提示消息
     */
    public static void showToastLong(String msg) {
        showToastEx(null, msg, true);
    }


    public static void showToastInThread(final Context ctx, final String message, final boolean isLong) {
        // Only a non-finishing Activity can post the toast to its UI thread. Any other context,
        // including null or the application, only logs and shows nothing.
        if (ctx != null && ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            if (!act.isFinishing()) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastEx(ctx, message, isLong);
                    }
                });
                return;
            }
        }
        UserApp.LogD(TAG, "没有有效的activity");
    }

    /**
     * 启动窗口
     *
     * @param context  窗口类的上下文
     * @param cls      窗口类
     * @param finished 是否关闭原有类窗口
     * @param bundle   传递给窗口的参数（序列化）
     */
    public static void startActivity(Context context, Class<?> cls, boolean finished, Bundle bundle) {
        // The context must be an Activity, because it is cast both for the optional finish and for
        // the slide transition that is always applied.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (finished) {
            ((Activity) context).finish();
        }
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 启动窗口（带返回值）
     *
     * @param context  窗口类的上下文
     * @param cls      窗口类
     * @param finished 是否关闭原有类窗口
     * @param bundle   传递给窗口的参数（序列化）
     */
    public static void startActivityForResult(Context context, Class<?> cls, boolean finished, Bundle bundle) {
        // Always uses request code 0 and applies no custom transition. The context must be an
        // Activity.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Activity act = ((Activity) context);
        act.startActivityForResult(intent, 0);
        if (finished) {
            act.finish();
        }
    }

    /**
     * 取反是否为调试模式
     *
     * @return true表示为调试模式
     */
    public static boolean isDebugVersion() {
        // True only when the static IS_PRO_MODE flag has been set to false.
        if (!IS_PRO_MODE) {
            return true;
        }
        return false;
    }

    /**
     * 获取程序版本号是否为调试
     *
     * @return true表示为是版本号是否为调试
     */
    public static boolean isDevVersion() {
        try {
            // Reads DEBUG from the app package's BuildConfig by reflection. A missing class,
            // missing field or missing application all end in the catch and yield false.
            String pkg = getAppPkgName(null);
            Class<?> clazz = Class.forName(pkg+".BuildConfig");
            return (Boolean) clazz.getField("DEBUG").get(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void LogI(String text) {
        LogI(TAG, text);
    }

    public static void LogI(String type, String text) {
        // Once onCreate has set create, output is dropped unless it is a debug build or showLog is
        // on. Null text is always dropped.
        if (create) {
            if (!isDebugVersion() && !showLog) {
                return;
            }
        }
        if (text == null) {
            return;
        }
        type = getLogTag(type);
        Log.i(type, text);
    }

    public static void LogE(String text) {
        // Same gating as LogI; only the log level differs.
        LogE(TAG, text);
    }

    public static void LogE(String type, String text) {
        if (create) {
            if (!isDebugVersion() && !showLog) {
                return;
            }
        }
        if (text == null) {
            return;
        }
        type = getLogTag(type);
        Log.e(type, text);
    }

    public static void LogD(String text) {
        // Same gating as LogI; only the log level differs.
        LogD(TAG, text);
    }

    public static void LogD(String type, String text) {
        if (create) {
            if (!isDebugVersion() && !showLog) {
                return;
            }
        }
        if (text == null) {
            return;
        }
        type = getLogTag(type);
        Log.d(type, text);
    }

    @SuppressLint("DefaultLocale")
    public static String getLogTag(String type) {
        // The prefix check ignores case. For example, "Net" becomes "DBT-Net", while "dbt-x" and
        // "DAUStat" are returned unchanged.
        if (type.toUpperCase().startsWith("DBT") || type.toUpperCase().startsWith("DAU")) {
            return type;
        }
        return "DBT-" + type;
    }


    /**
     * 获得设备识别码2
     *
     * @return String 设备识别码
     */
    public static String getDeviceId_2() {
        // Passes false, so an underivable id falls back to a random UUID instead of ending the
        // process.
        return getDeviceId(false);
    }

    /**
     * 获得设备识别码
     *
     * @param isException 发生异常时是否执行默认操作
     * @return String 设备识别码
     */
    public synchronized static String getDeviceId(boolean isException) {
        // Synchronized and static. The lookup order is the memory cache, then the "DBT_DEVICEID"
        // preference, then a new derivation. Once stored, the id stays the same across launches
        // until the preference is removed.
        String sId = UserApp.curApp().g_dbt_devceid;
        if (!TextUtils.isEmpty(sId)) {
            return sId;
        }

        sId = UserApp.curApp().getSharePrefParamValue("DBT_DEVICEID", "");
        if (!TextUtils.isEmpty(sId)) {
            UserApp.curApp().g_dbt_devceid = sId;
            return sId;
        }

        String sAndroidID = getAndroidId();
        try {
            // An empty Android ID with isException throws, but the catch just below absorbs it and
            // leaves sId empty. The empty-id step further down then handles that case.
            if (sAndroidID == null || sAndroidID.length() == 0) {
                if (isException) {
                    throw new AppRuntimeException("错误：不支持的设备");
                }
            } else if (!"9774d56d682e549c".equals(sAndroidID)) {
                sId = UUID.nameUUIDFromBytes(sAndroidID.getBytes("UTF-8")).toString();
            } else {
                String imei = ((TelephonyManager) UserApp.curApp().getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                // The IMEI is rejected when empty, "0" or starting with "000"; a random UUID is
                // used instead.
                if (imei != null && imei.length() > 0 && !"0".equals(imei) && !imei.startsWith("000")) {
                    sId = UUID.nameUUIDFromBytes(imei.getBytes("UTF-8")).toString();
                } else {
                    sId = UUID.randomUUID().toString();
                }
            }

        } catch (Exception e) {
            if (UserApp.isDebugVersion()) {
                e.printStackTrace();
            }
        }

        // With isException the user sees the device-error toast and the process is terminated;
        // otherwise a random UUID is used.
        if (TextUtils.isEmpty(sId)) {
            if (isException) {
                showToast(curApp().getString(R.string.error_device));
                killProcess();
            } else {
                sId = UUID.randomUUID().toString();
            }
        }

        // Both the cache and the preference are written, so later calls return at the first or
        // second step.
        UserApp.curApp().g_dbt_devceid = sId;
        UserApp.curApp().setSharePrefParamValue("DBT_DEVICEID", sId);
        return sId;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取设备信息
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getPhoneInfo() {
        // The carrier label comes from the IMSI prefix: 46000 or 46002, 46001 and 46003 each
        // select a label, and any other prefix leaves SP empty. The PhoneNo field is always
        // formatted as an empty string.
        String imsi = getIMSI();
        String sp = "";
        if (!TextUtils.isEmpty(imsi)) {
            // IMSI号前面3位460是国家、紧接着后面2位00 运营商代码
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                sp = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                sp = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                sp = "China Telecom";
            }
        }
        return String.format(Locale.ENGLISH,
                "ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,PhoneNo:%s,IMSI:%s,SP:%s",
                getAndroidId(),
                Build.MANUFACTURER, Build.BRAND,
                Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY,
                Build.HARDWARE, getCpuAbi(), Build.DEVICE,
                Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST,
                Build.getRadioVersion(), Build.TAGS, Build.TIME,
                Build.TYPE, Build.USER,
                Build.VERSION.SDK_INT, Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL, "", imsi, sp);
    }

    /**
     * 获取设备信息（含系统语言）
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getPhoneInfo2() {
        // Unlike getPhoneInfo, this omits the Android ID, phone number and IMSI from the output
        // and appends LANG. SDK is formatted with %d here.
        String imsi = getIMSI();
        String sp = "";
        if (!TextUtils.isEmpty(imsi)) {
            // IMSI号前面3位460是国家、紧接着后面2位00 运营商代码
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                sp = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                sp = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                sp = "China Telecom";
            }
        }

        return String.format(Locale.ENGLISH,
                "MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s,SP:%s,LANG:%s",
                Build.MANUFACTURER,
                Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY,
                Build.HARDWARE, getCpuAbi(), Build.DEVICE,
                Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST,
                Build.getRadioVersion(), Build.TAGS, Build.TIME,
                Build.TYPE, Build.USER,
                Build.VERSION.SDK_INT, Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL, sp, getOsLanguage(null));
    }

    /**
     * 获取设备号码
     */
    public static String getPhoneNo() {
        // Any exception from the telephony call, such as a missing permission, is swallowed and
        // yields "".
        TelephonyManager tm = (TelephonyManager) UserApp.curApp().getSystemService(TELEPHONY_SERVICE);
        String tel = "";
        try {
            if (tm.getLine1Number() != null) {
                tel = tm.getLine1Number();
            }
        } catch (Exception e) {
        }
        return tel;
    }

    /**
     * 获取本地mac地址
     */
    @Deprecated
    public static String getLocalMacAddress() {
        String macSerial = "";
        String str = "";
        Process process = null;
        try {
            // Runs a shell cat on the wlan0 address and keeps the first line, trimmed.
            process = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // When the shell read gives nothing, the eth0 address file is read, upper-cased and cut to
        // 17 characters, which is six two-digit pairs plus five colons, for example
        // "AA:BB:CC:DD:EE:FF". Any failure there returns the empty macSerial.
        if (macSerial == null || "".equals(macSerial)) {
            try {
                return loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macSerial;
    }

    public static String getLocalMacAddress(Context ctx) {
        // Delegates to MacAddress.getMac with the given context or the application, and returns ""
        // when neither exists.
        if (ctx == null) {
            ctx = curApp();
        }
        if (ctx != null) {
            LogD("test, doInitAppInMainProcess getLocalMacAddress end");
            return MacAddress.getMac(ctx);
        }
        return "";
    }

    private static String loadFileAsString(String fileName) throws Exception {
        // Reads the whole file through loadReaderAsString; any read error is thrown to the caller.
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        // Reads 4096-char chunks until read() returns -1, appending exactly the number of chars
        // read each time.
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * 获取设备android_id
     *
     * @return
     */
    public static String getAndroidId() {
        // Never returns null: a failure or a null setting both yield "".
        String id = "";
        try {
            id = Settings.Secure.getString(UserApp.curApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * 获取设备CPU ID
     *
     * @return
     */
    public static String getCpuId() {
        String id = "";
        try {
            // Build.SERIAL is used as is, except that null or "unknown" in any case becomes "".
            id = Build.SERIAL;
        } catch (Exception e) {
        }
        if (id == null || id.equalsIgnoreCase("unknown")) {
            id = "";
        }
        return id;
    }

    /**
     * 获取CPU指令集合
     *
     * @return
     */
    public static String getCpuAbi() {
        String abi = "";
        try {
            // On API 21 and later the 64-bit ABIs are joined with commas when there are any, and
            // only otherwise the 32-bit list is used. For example, ["arm64-v8a"] gives
            // "arm64-v8a", and a 32-bit device with ["armeabi-v7a","armeabi"] gives
            // "armeabi-v7a,armeabi".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                        if (i == 0) {
                            abi = Build.SUPPORTED_64_BIT_ABIS[i];
                        } else {
                            abi += (","+Build.SUPPORTED_64_BIT_ABIS[i]);
                        }
                    }
                } else if (Build.SUPPORTED_32_BIT_ABIS != null) {
                    for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                        if (i == 0) {
                            abi = Build.SUPPORTED_32_BIT_ABIS[i];
                        } else {
                            abi += (","+Build.SUPPORTED_32_BIT_ABIS[i]);
                        }
                    }
                }
            } else {
                // Before API 21 the result is CPU_ABI, followed by a comma and CPU_ABI2 when the
                // second one is set.
                if (TextUtils.isEmpty(Build.CPU_ABI2)) {
                    abi = Build.CPU_ABI;
                } else {
                    abi = Build.CPU_ABI + "," + Build.CPU_ABI2;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return abi;
    }


    /**
     * 获取设备IMEI
     *
     * @return
     */
    public static String getIMEI() {
        String id = "";
        try {
            // Exceptions, for example from a missing permission, and null results both give "".
            id = ((TelephonyManager) UserApp.curApp().getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * 获取设备IMSI
     *
     * @return
     */
    public static String getIMSI() {
        String id = "";
        try {
            // Like getIMEI, this returns "" on any exception or null subscriber id.
            id = ((TelephonyManager) UserApp.curApp().getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
        }
        if (id == null) {
            id = "";
        }
        return id;
    }

    @SuppressWarnings("unused")
    public static String getInstallInfo() {
        String appName = "";
        try {
            // Joins the package names of non-system apps with commas, leaving out this app. If an
            // exception occurs partway through the loop, the names collected so far are returned.
            List<PackageInfo> packages = curApp().getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // 只显示非系统应用的包信息
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (curApp().getPackageName().equals(packageInfo.packageName)) {
                        continue;
                    }
                    if (appName.isEmpty()) {
                        appName = packageInfo.packageName;
                    } else {
                        appName += ("," + packageInfo.packageName);
                    }
                }
            }
        } catch (Exception ex) {
            LogD("===============获取应用包信息失败");
        }
        return appName;
    }

    /**
     * 获取AppsFlyer设备识别码
     *
     * @return
     */
    static public String getAppsflyerId() {
        // Reads a value from "APP_PARAM" that other code stores; returns "" when the key is
        // absent.
        return UserApp.getSharePrefParamValue(UserApp.curApp(), "APPSFLY_ID", "");
    }

    /**
     * 获取AppsFlyer登录信息：渠道
     *
     * @return
     */
    static public String getAppsflyerMedia() {
        return UserApp.getSharePrefParamValue(UserApp.curApp(), "AF_MEDIA_SOURCE", "");
    }

    /**
     * 获取AppsFlyer登录信息：广告系列
     *
     * @return
     */
    static public String getAppsflyerCamp() {
        return UserApp.getSharePrefParamValue(UserApp.curApp(), "AF_CAMPAIGN", "");
    }

    /**
     * 获取AppsFlyer登录信息：广告组合
     *
     * @return
     */
    static public String getAppsflyerSetid() {
        return UserApp.getSharePrefParamValue(UserApp.curApp(), "AF_SITE_ID", "");
    }

    public static boolean isRootSystem() {
        // The check can be turned off through the allowCheckRoot constant, which defaults to true.
        // When enabled, it reports true as soon as an su file exists in any of the five listed
        // directories.
        if (!ContantReader.getAdsContantValueBool("allowCheckRoot", true)) {
            return false;
        }


        String[] filepaths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < filepaths.length; i++) {
                String filename = filepaths[i] + "su";
                File f = new File(filename);
                if (f.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    public static String getOsVersion(Context cxt) {
        // The context is not used; the SDK integer is returned as a string, for example "33".
        return TypeUtil.ObjectToString(Build.VERSION.SDK_INT);
    }

    /**
     * 获取语言环境
     *
     * @return 语言环境
     */
    public static String getOsLanguage(Context cxt) {
        // Locale.toString form, for example "zh_CN" or "en".
        return Locale.getDefault().toString();
    }

    /**
     * 获取时区显示名称
     *
     * @return 时区简称
     */
    public static String getOsTimeZone(Context cxt) {
        // The short display name for standard (non-daylight) time.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取国家简称
     *
     * @return 国家简称
     */
    public static String getOsCountryCode(Context ctx) {
        // Sources are tried in order: the SIM country, then the CDMA MCC lookup or the network
        // country, then the configuration locale, and finally "us". Only two-letter values are
        // accepted, and each is lower-cased. For example, a CDMA phone whose property starts with
        // 460 maps to "CN" and returns "cn".
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String countryCode = tm.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase();
            }
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                // CDMA网络下根据MCC查国家
                countryCode = getCDMACountryIso();
            } else {
                countryCode = tm.getNetworkCountryIso();
            }
            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase();
            }
        }
        String country;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            country = ctx.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            country = ctx.getResources().getConfiguration().locale.getCountry();
        }
        if (country != null && country.length() == 2) {
            return country.toLowerCase();
        }
        return "us";
    }

    @SuppressLint("PrivateApi")
    private static String getCDMACountryIso() {
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class);
            final String mccProperty = (String) get.invoke(systemProperties, "ro.cdma.home.operator.numeric");
            final int mcc = Integer.parseInt(mccProperty.substring(0, 3));
            return getCountryIsoForMcc(mcc);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Maps a mobile country code to an upper-case ISO country; codes not listed return null.
     */
    private static String getCountryIsoForMcc(int mcc) {
        switch (mcc) {
            case 204:
                return "NL";
            case 232:
                return "AT";
            case 247:
                return "LV";
            case 255:
                return "UA";
            case 262:
                return "DE";
            case 283:
                return "AM";
            case 310:
            case 311:
            case 312:
            case 316:
                return "US";
            case 330:
                return "PR";
            case 414:
                return "MM";
            case 434:
                return "UZ";
            case 450:
                return "KR";
            case 455:
                return "MO";
            case 460:
                return "CN";
            case 619:
                return "SL";
            case 634:
                return "SD";
            default:
                break;
        }
        return null;
    }

    /**
     * 获取应用语言
     *
     * @return 应用语言
     */
    public static String getAppLanguage(Context cxt) {
        String value = "";
        // "zh" and "zh_CN" map to "zh_CN", "zh_TW" and "zh_HK" map to "zh_TW", and every other
        // locale string maps to "".
        String lang = UserApp.getOsLanguage(cxt);
        if ("zh".equals(lang) || "zh_CN".equals(lang)) {
            value = "zh_CN";
        } else if ("zh_TW".equals(lang) || "zh_HK".equals(lang)) {
            value = "zh_TW";
        }
        return value;
    }

    /**
     * 判断开机广播是否启动
     *
     * @param context   上下文
     * @param className
     * @return 开机广播是否启动
     */
    public static Boolean canReceiverBootStart(Context context, String className) {
        // Checks the boot-completed action through isReceiverEnable.
        return isReceiverEnable(context, className, Intent.ACTION_BOOT_COMPLETED);
    }

    /**
     * Queries the receivers of every installed package for the action and matches on class name
     * only; entries without activityInfo are skipped. A null context falls back to the
     * application.
     */
    public static Boolean isReceiverEnable(Context context, String className, String action) {
        if (context == null) {
            context = UserApp.curApp();
        }
        PackageManager pkgManager = context.getPackageManager();
        Intent bootIntent = new Intent(action, null);
        List<ResolveInfo> bootReceiverList = pkgManager.queryBroadcastReceivers(bootIntent, 0);
        for (Iterator<ResolveInfo> iter = bootReceiverList.iterator(); iter.hasNext(); ) {
            ResolveInfo resolveInfo = iter.next();
            if (null == resolveInfo.activityInfo) {
                continue;
            }
            // 比较接收器的类名
            if (resolveInfo.activityInfo.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    public static String getVersionName(Context ctx) {
        // Returns "" when the package cannot be found.
        if (ctx == null) {
            ctx = UserApp.curApp();
        }
        String version = "";
        PackageManager manager = ctx.getPackageManager();
        try {
            version = manager.getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    static public String getAppPkgName(Context context) {
        if (context == null) {
            context = UserApp.curApp();
        }
        // A null context falls back to the application from curApp().
        return context.getApplicationInfo().packageName;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static int getVersionCode(Context ctx) {
        // Returns -1 when the package cannot be found.
        if (ctx == null) {
            ctx = UserApp.curApp();
        }
        int version = -1;
        PackageManager manager = ctx.getPackageManager();
        try {
            version = manager.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getDataVersion() {
        return UserApp.curApp().getString(R.string.data_ver);
    }


    public static String getAppType() {
        return UserApp.curApp().getString(R.string.app_type);
    }

    public static String getAppVerType() {
        // Metadata is tried as a string first, then as a positive int, then as a positive long.
        // For example, an int 3 gives "3". A missing metadata bundle throws, and the catch turns
        // that into "".
        Context ctx = UserApp.curApp();
        String verType = "";
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.getString(UserApp.VERTYPE_KEY) != null) {
                verType = appInfo.metaData.getString(UserApp.VERTYPE_KEY);
            } else {
                if (appInfo.metaData.getInt(UserApp.VERTYPE_KEY) > 0) {
                    verType = String.format(Locale.ENGLISH, "%d", appInfo.metaData.getInt(UserApp.VERTYPE_KEY));
                } else {
                    if (appInfo.metaData.getLong(UserApp.VERTYPE_KEY) > 0) {
                        verType = TypeUtil.ObjectToString(appInfo.metaData.getLong(UserApp.VERTYPE_KEY));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verType;
    }

    public static boolean isFirstStartVer(Context context) {
        if (context == null) {
            context = UserApp.curApp();
        }
        // True until setLastVer stores the current versionName in "LAST_USE_VERSION". The
        // preference is always read through curApp(), whatever context is passed.
        String saveVerName = UserApp.curApp().getSharePrefParamValue("LAST_USE_VERSION", "");
        return !getVersionName(context).equals(saveVerName);
    }

    public static void setLastVer(Context context) {
        if (context == null) {
            context = UserApp.curApp();
        }
        // Stores the current versionName so that isFirstStartVer returns false until the version
        // name changes.
        String curVerName = UserApp.getVersionName(context);
        UserApp.curApp().setSharePrefParamValue("LAST_USE_VERSION", curVerName);
    }

    public static long getFirstInstallTime() {
        // Milliseconds since the epoch, or 0 if the package lookup fails.
        long firstInstallTime = 0;
        try {
            firstInstallTime = UserApp.curApp().getPackageManager().getPackageInfo(UserApp.curApp().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static long getCurrentInstallTime() {
        // Uses lastUpdateTime, which changes with each update; returns 0 on failure.
        long CurrentInstallTime = 0;
        try {
            CurrentInstallTime = UserApp.curApp().getPackageManager().getPackageInfo(UserApp.curApp().getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CurrentInstallTime;
    }

    /**
     * 判断是否是模拟器
     *
     * @return true表示为模拟器
     */
    public boolean isEmulator(Context ctx) {
        // Checks run in order and stop at the first match, each reporting its reason number
        // through reportError: an empty Android ID (1), emulator build properties (2), an attached
        // debugger in a non-debug build (3), and an operator named "Android" (5). The given
        // context is used only for reporting.
        try {
            String id = "";
            try {
                id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            // Fetched before the first check, so an exception here, for example with no telephony
            // service, ends in the catch and the method returns true.
            String ProvidersName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            boolean bEmulator = TextUtils.isEmpty(id);
            if (bEmulator) {
                BaseActivityHelper.reportError(ctx, "测试到模拟器了,原因:1");
                return bEmulator;
            }

            bEmulator = "google_sdk".equals(Build.PRODUCT) ||
                    "sdk".equals(Build.PRODUCT) ||
                    "generic".equals(Build.BOARD) ||
                    "goldfish".equals(Build.HARDWARE) ||
                    "generic".equals(Build.VERSION.CODENAME) ||
                    "sdk".equals(Build.MODEL) ||
                    Build.MODEL.contains("Android SDK built for x86");
            if (bEmulator) {
                BaseActivityHelper.reportError(ctx, String.format(Locale.ENGLISH,
                        "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s",
                        Build.PRODUCT,
                        Build.BOARD, Build.BRAND, Build.DEVICE, Build.MODEL,
                        Build.HARDWARE, Build.VERSION.CODENAME));
                return bEmulator;
            }

            bEmulator = Debug.isDebuggerConnected() && !isDebugVersion();
            if (bEmulator) {
                BaseActivityHelper.reportError(ctx, "测试到模拟器了,原因:3");
                return bEmulator;
            }

            bEmulator = "Android".equalsIgnoreCase(ProvidersName);
            if (bEmulator) {
                BaseActivityHelper.reportError(ctx, "测试到模拟器了,原因:5");
                return bEmulator;
            }
            return bEmulator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    boolean isRunningInEmualtor() {
        boolean bEmulator = false;
        Process process = null;
        DataOutputStream os = null;
        try {
            // Runs getprop for the kernel qemu property and treats a first output line of 1 as an
            // emulator. Any failure, including empty or non-numeric output, leaves false.
            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            if (Integer.valueOf(bufferedReader.readLine()) == 1) {
                bEmulator = true;
            }
        } catch (Exception e) {

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
            LogD("com.droider.checkqemu", "run finally");
        }
        return bEmulator;
    }

    /**
     * 检测指定的应用是否存在
     *
     * @param ctx
     * @param pkgName
     * @return
     */
    static public boolean checkInstallPkg(Context ctx, String pkgName) {
        // Reports whether the package is installed; a null context falls back to the application.
        if (ctx == null) {
            ctx = UserApp.curApp();
        }
        // 获取packagemanager
        final PackageManager packageManager = ctx.getPackageManager();
        try {
            packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 打开指定包
     *
     * @param pkgName 包名
     */
    public boolean doOpenApp(String pkgName) {
        // Disables interstitials before anything else. Nothing here turns them back on, so the
        // flag stays off even when the launch fails.
        setAllowShowInter(false);
        // 获取packagemanager
        final PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package shows the no-app toast and returns false.
            showToast(UserApp.this.getString(R.string.no_app));
            e.printStackTrace();
            return false;
        }
        try {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);
            List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 0);
            // Takes the first launcher activity. An empty list throws, and the catch below shows
            // the exception toast on the top activity.
            ResolveInfo resolveInfo = resolveinfoList.iterator().next();
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK is needed because the launch goes through the application context, not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // 设置ComponentName参数1:packagename参数2:MainActivity路径
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                startActivity(intent);
                return true;
            }
        } catch (Exception ex) {
            showToastInThread(getTopAct(), curApp().getString(R.string.exception_exist), false);
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 打开指定包
     *
     * @param pkgName 包名
     */
    public void openApp(String pkgName) {
        doOpenApp(pkgName);
    }

    /**
     * 设备URL解析列表
     *
     * @return
     */
    public List<CtUrlParser> getUrlParsers() {
        // Returns the live list, so callers change the application's own parser list.
        return urlParsers;
    }

    /**
     * 活动列表
     *
     * @return
     */
    public Map<String, String> getActParsers() {
        // Returns the live map of activity keys to class names.
        return actParsers;
    }

    /**
     * 结束应用
     */
    public void exitApp() {
        // Records the finish with the online-time agent first. The main activity is then closed
        // through its own finishAct for MainAct or MainActGroup, or by a plain finish, which
        // requires it to be an Activity.
        DBTOnlineTimeAgent.instance().inFinish();
        if (mainActivity != null) {
            if (mainActivity instanceof MainAct) {
                ((MainAct) mainActivity).finishAct();
            } else if (mainActivity instanceof MainActGroup) {
                ((MainActGroup) mainActivity).finishAct();
            } else {
                ((Activity) mainActivity).finish();
            }
        } else {
            // Without a registered main activity, the process exits directly through doAppExit.
            curApp().doAppExit();
        }
    }

    /**
     * 完全结束应用
     */
    public void finishApp() {
        // Goes through doAppExit, which clears the saved global parameters before ending the VM.
        curApp().doAppExit();
        System.exit(0);
    }

    /**
     * 杀死进程
     */
    public static void killProcess() {
        // Ends the VM with status 0 immediately.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 获取游戏的key
     *
     * @return
     */
    public String getAppKey() {
        String appId = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Same lookup order as getAppVerType, but an int key is zero-padded to four digits: 7
            // gives "0007" and 12345 stays "12345". Any failure returns "".
            if (appInfo.metaData.getString(UserApp.WELTARIA_KEY) != null) {
                appId = appInfo.metaData.getString(UserApp.WELTARIA_KEY);
            } else {
                if (appInfo.metaData.getInt(UserApp.WELTARIA_KEY) > 0) {
                    appId = String.format("%04d", appInfo.metaData.getInt(UserApp.WELTARIA_KEY));
                } else {
                    if (appInfo.metaData.getLong(UserApp.WELTARIA_KEY) > 0) {
                        appId = TypeUtil.ObjectToString(appInfo.metaData.getLong(UserApp.WELTARIA_KEY));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 获取渠道地区，首次获取后保存
     *
     * @return
     */
    public String getChannelLocal() {
        // The region is cached in "APPLocal" after the first call, so later SIM or locale changes
        // do not affect it.
        String strLocal = getSharePrefParamValue("APPLocal", "");
        if (!TextUtils.isEmpty(strLocal)) {
            Log.d("UserApp", "SP地区:" + strLocal);
            return strLocal;
        }
        String local = getOsCountryCode(curApp());
        LogD("语言:" + getOsLanguage(curApp()) + ",时区:" + getOsTimeZone(curApp()) + ",地区:" + local);
        // getOsCountryCode returns a two-letter lower-case code, so these suffix checks act as
        // equality: "jp" becomes "ja", "hk", "tw" and "mo" become "tw", and unlisted countries
        // become "ot".
        if (local.endsWith("cn")) {
            strLocal = "cn";
        } else if (local.endsWith("us")) {
            strLocal = "us";
        } else if (local.endsWith("jp")) {
            strLocal = "ja";
        } else if (local.endsWith("hk") || local.endsWith("tw") || local.endsWith("mo")) {
            strLocal = "tw";
        } else {
            strLocal = "ot";
        }

        Log.d("UserApp", "首次获取地区:" + strLocal);
        setSharePrefParamValue("APPLocal", strLocal);
        return strLocal;
    }

    /**
     * 获取友盟渠道
     */
    public String getUmengChannel() {
        String channel = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Takes the part before the first "|", then the part before the first ":". For
            // example, "abc:12|x" gives "abc". A name containing "google" gets "-" and the
            // getChannelLocal region appended, as in "google-cn".
            String meta = TypeUtil.ObjectToString(appInfo.metaData.get(UserApp.CHANNEL_KEY));
            if (meta != null && !meta.isEmpty()) {
                channel = meta.split("\\|")[0];
                if (channel.contains(":")) {
                    channel = channel.substring(0, channel.indexOf(":"));
                }
                if (channel.contains("google")) {
                    String local = getChannelLocal();
                    channel += ("-" + local);
                }
                LogD("友盟渠道:" + channel);
            } else {
                LogD("友盟渠道为空");
            }

        } catch (Exception e) {
            // Any failure, such as missing metadata, is logged and returns "".
            LogE("获取友盟渠道出错:"+e.getMessage());
        }
        return channel;
    }

    public String getAppChannel() {
        // Delegates to ChannelUtil. doInitAppInMainProcess logs the channel and ids, and
        // getLogSwitch reads the channel from here.
        return ChannelUtil.instance().getAppChannel();
    }

    /**
     * 获取游戏的渠道ID
     *
     * @return
     */
    public int getAppChannelId() {
        return ChannelUtil.instance().getAppChannelId();
    }

    public int getAdChannelId() {
        return ChannelUtil.instance().getAdChannelId();
    }

    public static String getAppChannelStatic() {
        return UserApp.curApp().getAppChannel();
    }

    public static void setAppChannelIdStatic(int channelId) {
        // A no-op when no application instance is available; otherwise the id is written to
        // "APP_PARAM" under CHANNEL_ID_KEY.
        if (UserApp.curApp() != null) {
            UserApp.curApp().setSharePrefParamIntValue(CHANNEL_ID_KEY, channelId);
            UserApp.LogD("外部设置渠道ID为:" + channelId);
        }
    }

    public static int getAppChannelIdStatic() {
        return UserApp.curApp().getAppChannelId();
    }

    public String getAndroidValue(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Same string, positive int, positive long order as getAppVerType, for any key. Zero
            // or negative numbers and any failure yield "".
            if (appInfo.metaData.getString(key) != null) {
                value = appInfo.metaData.getString(key);
            } else {
                if (appInfo.metaData.getInt(key) > 0) {
                    value = String.format(Locale.ENGLISH, "%d", appInfo.metaData.getInt(key));
                } else {
                    if (appInfo.metaData.getLong(key) > 0) {
                        value = TypeUtil.ObjectToString(appInfo.metaData.getLong(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getAndroidValueStatic(String key) {
        // Requires curApp() to return the application.
        return UserApp.curApp().getAndroidValue(key);
    }

    /**
     * 恢复策略保存的数据
     */
    public void restoreUserInfo() {
        // 获取用户属性列表
        SharedPreferences prefs = getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // Saved values are all strings, so getString reads them back. They are merged over
        // userProps, replacing matching keys and keeping the others, and come back as Strings.
        Map<String, String> map = new HashMap<String, String>();
        for (String key : prefs.getAll().keySet()) {
            map.put(key, prefs.getString(key, ""));
        }
        userProps.putAll(map);
    }

    /**
     * 恢复策略保存的数据
     */
    public void restoreGParamMap() {
        // 获取参数列表
        SharedPreferences prefs = getSharedPreferences("GPARAM_DATA", Context.MODE_PRIVATE);
        // Same merge as restoreUserInfo, over globalParams; restored numbers come back as Strings.
        Map<String, String> map = new HashMap<String, String>();
        for (String key : prefs.getAll().keySet()) {
            map.put(key, prefs.getString(key, null));
        }
        globalParams.putAll(map);
    }

    public void clearSaveGParamMap() {
        // 获取参数列表
        SharedPreferences prefs = getSharedPreferences("GPARAM_DATA", Context.MODE_PRIVATE);
        // Empties the file only; the in-memory globalParams are untouched.
        prefs.edit().clear().commit();
    }

    /**
     * 保存应用程序的数据
     */
    public void saveAppInfo() {
        // Skipped once the app is marked exited or when no application instance is returned.
        if (!UserApp.isAppExited()) {
            saveUserInfo();
            saveGParamMap();
            LogD("保存应用信息了");
        }
    }

    /**
     * 恢复应用程序的数据
     */
    public void restoreAppInfo() {
        // Only the first call merges the saved files; later calls do nothing.
        if (!isRestored) {
            restoreUserInfo();
            restoreGParamMap();
            isRestored = true;
            LogD("还原应用信息了");
        }
    }

    /**
     * 清除保存的数据
     */
    public void clearSaveAppInfo() {
        // Clears only the global parameters; saved user info is kept.
        clearSaveGParamMap();
    }

    public void findPassword(Context activity) {
        String tip = BaseActivityHelper.getOnlineConfigParams(activity, UserApp.FINDPWD_HINT_PARAM);
        // Uses the online FINDPWD_HINT text when it is non-empty, otherwise the bundled hint
        // string.
        UserApp.showMessage(activity, "提示", tip == null || tip.length() == 0 ? activity.getString(R.string.findpwd_hint) : tip);
    }

    public boolean isRestored() {
        return isRestored;
    }

    public boolean isGameApp() {
        return isGameApp;
    }

    public static String getMode() {
        // Comma-joined manufacturer, product, brand and model.
        return String.format(Locale.ENGLISH, "%s,%s,%s,%s", Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.MODEL);
    }

    public static String getOsVersion() {
        // SDK integer and release name, for example "33,13".
        return String.format(Locale.ENGLISH, "%s,%s", Build.VERSION.SDK_INT, Build.VERSION.RELEASE);
    }

    public static String getAppSecret(Context ctx) {
        String sn = "";
        Signature[] signatures;
        PackageManager pm = ctx.getPackageManager();
        try {
            // Hashes the first signing certificate through digest into 32 lower-case hex
            // characters. An unknown package returns "".
            PackageInfo pi = pm.getPackageInfo(getAppPkgName(ctx), PackageManager.GET_SIGNATURES);
            signatures = pi.signatures;
            sn = digest(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sn;
    }

    /**
     * Lookup table that digest indexes with 4-bit values.
     */
    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String digest(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] result = digest.digest();
            int l = result.length;
            // The buffer needs two chars per byte, so an MD5 result of 16 bytes gives 32 chars.
            char[] out = new char[l << 1];
            int i = 0;
            for (int j = 0; j < l; ) {
                byte b = result[j++];
                // The byte is sign-extended to int before the shift, so the mask is required. For
                // example, (byte)0xA7 is -89, which becomes 0xFFFFFFA7; shifting right by 4 gives
                // 0x0FFFFFFA, and masking gives 0xA, the char 'a'. The second line gives '7'.
                out[i++] = hexDigits[(b >>> 4) & 0xf];
                out[i++] = hexDigits[b & 0xf];
            }
            return new String(out);
        } catch (Exception e) {

        }
        return null;
    }

    private static boolean getLogSwitch() {
        // The switch turns on in any of three ways, checked in order: the "apptool_log" preference
        // is "true", the channel contains "google", or a ProductionApp.txt file in the public
        // Downloads folder has a trimmed line equal to getAppKey(). A missing or unreadable file
        // yields false.
        String log = UserApp.getSharePrefParamValue(UserApp.curApp(), "apptool_log", "");
        if ("true".equals(log)) {
            return true;
        }
        String channel = getAppChannelStatic();
        if (channel != null && channel.contains("google")) {
            return true;
        }
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadsDir, "ProductionApp.txt");
        if (!file.exists()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String key = curApp().getAppKey();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (key.equals(line.trim())) {
                    return true;
                }
            }
            reader.close();
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Created on first use by getThreadPool and shared with the statistics setup.
     */
    private ExecutorService cachedThreadPool;

    public ExecutorService getThreadPool() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static Activity getTopAct() {
        // activities keeps the most recently created activity at index 0, so this returns the
        // newest activity that has not been destroyed, which is not necessarily the resumed one.
        if (activities != null && !activities.isEmpty()) {
            return activities.get(0);
        }
        return null;
    }

    public static List<Activity> getActivitiesList() {
        return activities;
    }

    /**
     * Filled and emptied only by the lifecycle callbacks registered in doInitAppInMainProcess.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    private void registerActivityLifecycleCallbacks() {
        // Tracks started activities in count and live activities in activities; the transitions of
        // count drive the background and foreground flags.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(final Activity activity) {
                LogD(TAG, activity.getClass().getName() + ", onActivityStopped");

                // Reaching zero means no activity is started. The statistics agents then run their
                // pending tasks with this activity, and the online-time agent is told the app went
                // to the background.
                count--;
                if (count == 0) {
                    LogD(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    isBackground = true;
                    DBTStatisticsAgent.instance().exeTaskNow(activity);
                    DBTStatistics2.instance().exeTaskNow(activity);

                    DBTOnlineTimeAgent.instance().inBackground();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogD(TAG, activity.getClass().getName() + ", onActivityStarted");

                // The zero check runs before the increment. When activity A opens B, B starts
                // (count goes from 1 to 2) before A stops (2 to 1), so no background switch is
                // reported.
                if (count == 0) {
                    LogD(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    isBackground = false;

                    DBTOnlineTimeAgent.instance().inReFront();

                }
                count++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogD(TAG, activity.getClass().getName() + ", onActivitySaveInstanceState");

            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogD(TAG, activity.getClass().getName() + ", onActivityResumed");

            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogD(TAG, activity.getClass().getName() + ", onActivityPaused");

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogD(TAG, activity.getClass().getName() + ", onActivityDestroyed");

                if (activities != null) {
                    // Destroyed activities are removed so that getTopAct does not return them.
                    activities.remove(activity);
                }

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogD(TAG, activity.getClass().getName() + ", onActivityCreated");

                if (activities != null) {
                    // Inserted at the front, which gives the newest-first order that getTopAct
                    // relies on.
                    activities.add(0, activity);
                }
            }
        });
    }

    public static int getDesignMode(Context ctx) {
        if (ctx == null) {
            ctx = UserApp.curApp();
        }
        // 获取审核设置，如果是审核模式，不展示游戏内市场审核
        if (ContantReader.getAdsContantValueBool("OpenMarketReview", false)) {
            String reviewInt = BaseActivityHelper.getOnlineConfigParams(ctx, "inreview");

            return TypeUtil.ObjectToIntDef(reviewInt, 1);
        }
        return 0;
    }


    /**
     * 是否允许显示插屏广告
     *
     * @return mAllowShowInter
     */
    public static boolean isAllowShowInter() {
        // Static, so the flag is shared across the process; doOpenApp turns it off.
        return mAllowShowInter;
    }

    /**
     * 设置是否允许显示插屏广告
     *
     * @param mAllowShowInter 是否显示
     */
    public static void setAllowShowInter(boolean mAllowShowInter) {
        UserApp.mAllowShowInter = mAllowShowInter;
    }

    /*****************启动任务管理*******************/
    private Map<String, Boolean> taskMap = new HashMap<String, Boolean>();

    /**
     * 检测是否所有的启动任务已经执行完成
     */
    public boolean checkAllTaskComplate() {
        // With no registered tasks, startup counts as complete.
        if (taskMap.size() == 0) {
            LogD(WelcomeActHelper.TAG, "没有注册启动任务");
            return true;
        }

        for (Map.Entry<String, Boolean> entry : taskMap.entrySet()) {
            // Stops at the first task whose flag is null or false and logs its name.
            if (entry.getValue() == null || !entry.getValue()) {
                if (entry.getKey() != null) LogD(WelcomeActHelper.TAG, "启动任务未完成(taskName:" + entry.getKey() + ")");
                return false;
            }
        }
        return true;
    }

    /**
     * 注册启动任务
     *
     * @param taskName    任务名
     * @param everyLaunch 该任务是否每次启动都执行
     */
    public void registerLauncherTask(String taskName, boolean everyLaunch) {
        boolean done = false;
        // A task run on every launch always starts as not done. Any other task starts with its
        // stored "dbt_launcher_task_" flag, so once finished it counts as done on later launches.
        // Registering the same name again overwrites the entry.
        if (!everyLaunch) {
            done = UserApp.curApp().getSharePrefParamBooleanValue("dbt_launcher_task_" + taskName, false);
        }
        taskMap.put(taskName, done);
        LogD(WelcomeActHelper.TAG, "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ",是否完成:" + done + ")");
    }

    /**
     * 通知完成启动任务
     *
     * @param taskName    任务名
     * @param everyLaunch 该任务是否每次启动都执行
     */
    public void notifyComplateLauncherTask(String taskName, boolean everyLaunch) {
        // 已经完成的任务不在处理
        if (taskMap.containsKey(taskName) && taskMap.get(taskName)) {
            // A task already marked done is ignored. A name that was never registered is added
            // here as done.
            return;
        }

        taskMap.put(taskName, true);

        if (!everyLaunch) {
            // Only tasks that are not run on every launch persist their completion for later
            // launches.
            UserApp.curApp().setSharePrefParamBooleanValue("dbt_launcher_task_" + taskName, true);
        }
        LogD(WelcomeActHelper.TAG, "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ")");
    }

}
