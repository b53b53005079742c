/*
 * Static helpers shared by the activities. Feedback sync, feedback submission and error reports
 * read the ServerURL base, add common app and device parameters, and send through NetUtil on a
 * thread pool. A reply is accepted only when parseResult finds JSON with a non-negative
 * resultCode. Small persistent values such as first start time, the next-day flag, the feedback
 * reply and the certification result live in UserApp's shared-preference parameters. Dialog
 * helpers switch to the UI thread, and intents started from a non-activity context get
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.weltaria.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.weltaria.common.net.NetUtil;
import com.weltaria.common.onlineconfig.DBTOnlineConfigAgent;
import com.weltaria.common.statistic.DBTStatisticsAgent;
import com.weltaria.common.statistic2.DBTStatistics2;
import com.weltaria.common.utils.CommonUtil;
import com.weltaria.common.utils.DBTUploadInstallInfo;
import com.weltaria.common.utils.TypeUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 界面辅助类：应用启动时的同步任务(在线参数、反馈、统计、错误上报)，
 * 以及界面通用操作(屏幕、全屏、应用市场、分享、升级、评论、反馈)。
 * 服务器地址为常量 ServerURL，所有网络请求在线程池中执行。
 */
public class BaseActivityHelper {
	private static final String TAG = "DBT-BaseActivityHelper";

	/**
	 * 游戏界面，由 initGameStatic 设置
	 */
	protected static Activity theAct = null;

	/**
	 * 清单中的游戏界面
	 */
	private static final String GAME_ACT_CLASS = "org.cocos2dx.lib.Cocos2dxActivity";

	/**
	 * These paths are appended directly to the ServerURL value to form each endpoint.
	 */
	private static final String FEEDBACK_PATH = "/feedback";
	private static final String FEEDBACK_SYNC_PATH = "/feedback/sync";
	private static final String ERROR_PATH = "/error";

	// APP_PARAM 中保存的参数
	private static final String FIRST_START_TIME_KEY = "DBT_FIRST_START_TIME";
	/**
	 * Holds "0" until decided, "1" once the next-day event was sent, and "2" when the second day
	 * passed without a launch; only "0" is checked again.
	 */
	private static final String NEXTDAY_START_KEY = "DBT_NEXTDAY_START";
	private static final String FEEDBACK_REPLY_KEY = "DBT_FEEDBACK_REPLY";
	private static final String CERTIFICATION_INFO_KEY = "DBT_CERTIFICATION_INFO";

	// 在线参数：最新版本号及升级说明
	private static final String NEW_VERSION_CODE_PARAM = "NewVersionCode";
	private static final String UPDATE_CONTENT_PARAM = "UpdateContent";

	/**
	 * Process-wide state: debugMode suppresses error reports, serverURL caches the constant once
	 * read, and threadPool, set by initStatistics, is used ahead of the app's pool for every
	 * network task.
	 */
	private static boolean debugMode = false;
	private static String serverURL = null;
	private static ExecutorService threadPool = null;

	/************************ 启动 ************************/

	/**
	 * 进入游戏主界面
	 */
	public static void showMain(Activity act) {
		// Starts the game activity by class name, so that class must be declared in the manifest;
		// the calling activity keeps running.
		UserApp.LogD(TAG, "进入游戏界面");
		Intent intent = new Intent();
		intent.setClassName(act, GAME_ACT_CLASS);
		act.startActivity(intent);
	}

	/**
	 * 新版本首次启动的引导页。本应用没有引导页，直接进入游戏主界面
	 */
	public static void showGuide(Activity act) {
		UserApp.LogD(TAG, "没有引导页，直接进入游戏界面");
		showMain(act);
	}

	/**
	 * 设置调试模式：调试模式下错误信息只输出日志，不上报服务器
	 */
	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		UserApp.LogD(TAG, "调试模式:" + debug);
	}

	/**
	 * 初始化服务器地址(常量 ServerURL)
	 */
	public static void initServerURL(UserApp app) {
		// An empty value makes feedback sync, feedback submission and error reporting stop before
		// any request.
		serverURL = ContantReader.getAdsContantValueString("ServerURL", "");
		UserApp.LogD(TAG, "服务器地址:" + serverURL);
	}

	private static String getServerURL() {
		// Reads the constant lazily when initServerURL has not run. Once read, even an empty
		// string is cached and is not read again.
		if (serverURL == null) {
			serverURL = ContantReader.getAdsContantValueString("ServerURL", "");
		}
		return serverURL;
	}

	/**
	 * 拉取在线参数
	 */
	public static void updateOnlineConfig(UserApp app) {
		DBTOnlineConfigAgent.updateOnlineConfig(app);
	}

	/**
	 * 拉取反馈的回复。应答格式: {"resultCode":0,"data":{"reply":"回复内容"}}，
	 * 有回复时保存，反馈对话框中显示
	 */
	public static void syncFeedback(final UserApp app) {
		final String url = getServerURL();
		if (TextUtils.isEmpty(url)) {
			UserApp.LogD(TAG, "没有配置ServerURL，不拉取反馈信息");
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread. A missing or unparsable response, or one with a negative
				// resultCode, comes back as null here.
				JSONObject json = parseResult(NetUtil.getUrlData(url + FEEDBACK_SYNC_PATH, getCommonParams(), null));
				if (json == null) {
					UserApp.LogD(TAG, "拉取反馈信息失败");
					return;
				}
				JSONObject data = json.optJSONObject("data");
				String reply = data == null ? "" : data.optString("reply", "");
				// Only a non-empty reply overwrites the stored one, so an earlier reply stays
				// visible in showFeedback when the server sends none.
				if (!TextUtils.isEmpty(reply)) {
					UserApp.setSharePrefParamValue(app, FEEDBACK_REPLY_KEY, reply);
				}
				UserApp.LogD(TAG, "拉取反馈信息成功:" + reply);
			}
		});
	}

	/**
	 * 统计初始化：记下首次启动时间(次日启动统计使用)，统计及上报任务使用传入的线程池
	 */
	public static void initStatistics(UserApp app, ExecutorService pool) {
		// Storing the pool here sends later execute calls to it. The call to getFirstStartTime
		// writes the current time on the very first launch, so next-day counting has a start.
		threadPool = pool;
		long firstTime = getFirstStartTime(app);
		UserApp.LogD(TAG, "统计初始化，首次启动时间:" + firstTime);
	}

	/**
	 * 在线程中上报安装激活统计
	 */
	public static void uploadDownAndOpenInThread() {
		// Runs on its own thread rather than the shared pool, so the crash handler's shutdown of
		// the app pool does not affect it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new DBTUploadInstallInfo(UserApp.curApp(), false, "").upload(null);
			}
		}).start();
	}

	/**
	 * 初始化崩溃统计SDK(按类名加载，没有导入时只输出日志)
	 */
	public static void initBuglyStatic(UserApp app) {
		try {
			// Any failure, from a missing class to an exception thrown inside init, is logged as
			// the SDK not being present.
			Class<?> clazz = Class.forName("com.weltaria.third.manager.BuglyManager");
			Method method = clazz.getMethod("init", Context.class);
			method.invoke(null, app);
			UserApp.LogD(TAG, "BuglySDK初始化完成");
		} catch (Exception e) {
			UserApp.LogD(TAG, "没有导入BuglySDK");
		}
	}

	/**
	 * 次日启动统计：首次启动的第二个自然日内启动时记录一次，随启动事件上传
	 */
	public static void onEventNextDayStart(Context ctx) {
		if (ctx == null) {
			ctx = UserApp.curApp();
		}
		// Only the undecided state "0" is evaluated, so the event is sent at most once.
		if (!"0".equals(UserApp.getSharePrefParamValue(ctx, NEXTDAY_START_KEY, "0"))) {
			return;
		}
		// Worked cases: days 0 (same day as first start) leaves the flag at "0" for later
		// launches; days 1 sends nextday_start and sets "1"; days 2 or more sets "2" and stops
		// further checks.
		long days = CommonUtil.getIntervalDay(getFirstStartTime(ctx), System.currentTimeMillis());
		if (days == 1) {
			UserApp.setSharePrefParamValue(ctx, NEXTDAY_START_KEY, "1");
			DBTStatisticsAgent.instance().onEvent(ctx, "nextday_start");
			UserApp.LogD(TAG, "次日启动事件");
		} else if (days > 1) {
			// 已过次日，不再统计
			UserApp.setSharePrefParamValue(ctx, NEXTDAY_START_KEY, "2");
			UserApp.LogD(TAG, "已超过次日，不记录次日启动事件");
		}
	}

	private static long getFirstStartTime(Context ctx) {
		// The first call stores the current time, so this method both reads the first start time
		// and, on first launch, defines it.
		long firstTime = Long.parseLong(UserApp.getSharePrefParamValue(ctx, FIRST_START_TIME_KEY, "0"));
		if (firstTime <= 0) {
			firstTime = System.currentTimeMillis();
			UserApp.setSharePrefParamValue(ctx, FIRST_START_TIME_KEY, TypeUtil.ObjectToString(firstTime));
		}
		return firstTime;
	}

	/**
	 * 进程即将结束：统计数据立即上传。统计数据已保存在应用参数中，来不及上传的下次启动时再上传
	 */
	public static void onKillProcess(UserApp app) {
		UserApp.LogD(TAG, "进程即将结束，上传统计数据");
		DBTStatisticsAgent.instance().exeTaskNow(app);
		DBTStatistics2.instance().exeTaskNow(app);
	}

	/**
	 * 上报错误信息，网络不通时只输出日志
	 */
	public static void reportError(Context ctx, final String msg) {
		// In debug mode, or with an empty server URL, the message only goes to the log. Otherwise
		// the report is sent asynchronously and the call returns at once.
		if (debugMode) {
			UserApp.LogD(TAG, "调试模式，错误不上报:" + msg);
			return;
		}
		final String url = getServerURL();
		if (TextUtils.isEmpty(url)) {
			UserApp.LogD(TAG, "没有配置ServerURL，错误未上报:" + msg);
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = getCommonParams();
				params.put("os", UserApp.getOsVersion());
				params.put("model", UserApp.getMode());
				params.put("msg", msg);
				if (parseResult(NetUtil.getUrlData(url + ERROR_PATH, params, null)) != null) {
					UserApp.LogD(TAG, "错误上报成功");
				} else {
					UserApp.LogD(TAG, "错误上报失败:" + msg);
				}
			}
		});
	}

	/**
	 * 请求公共参数
	 */
	private static Map<String, Object> getCommonParams() {
		// A new map is built on each call, so callers can add their own keys. Values come from
		// UserApp.curApp() and are gathered on the calling thread, which is a pool thread for
		// every caller here.
		UserApp app = UserApp.curApp();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appkey", app.getAppKey());
		params.put("pkg", app.getPackageName());
		params.put("channel", app.getAppChannel());
		params.put("ver", UserApp.getVersionName(app));
		params.put("devid", UserApp.getDeviceId(false));
		return params;
	}

	/**
	 * 应答为 JSON 且 resultCode>=0 时返回该 JSON，否则返回 null
	 */
	private static JSONObject parseResult(String result) {
		if (result == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A missing resultCode counts as -1. Example: {"resultCode":0} is returned, while
			// {"resultCode":-2} and non-JSON text give null.
			if (json.optInt("resultCode", -1) >= 0) {
				return json;
			}
		} catch (Exception e) {
			UserApp.LogD(TAG, "应答解析失败:" + result);
		}
		return null;
	}

	private static void execute(Runnable task) {
		// The pool from initStatistics is used if set; before that, the application's own pool
		// runs the task.
		ExecutorService pool = threadPool != null ? threadPool : UserApp.curApp().getThreadPool();
		pool.execute(task);
	}

	/************************ 屏幕 ************************/

	public static int getScreenWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 状态栏高度(像素)，取不到时为 0
	 */
	public static int getStatusBarHeight(Context ctx) {
		// getIdentifier returns 0 when the system dimension is not found, which gives height 0.
		int resId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			return ctx.getResources().getDimensionPixelSize(resId);
		}
		return 0;
	}

	/**
	 * 隐藏虚拟按键栏(沉浸模式，滑动边缘时临时显示)
	 */
	public static void hideVirtualNavigation(Activity act) {
		if (act == null || act.getWindow() == null) {
			return;
		}
		View decorView = act.getWindow().getDecorView();
		// IMMERSIVE_STICKY lets an edge swipe show the bars briefly before they hide again. The
		// LAYOUT flags lay content out as if the navigation bar were hidden, so it is not resized
		// when the bar appears.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * 退出全屏，显示状态栏(刘海屏竖屏时使用)
	 */
	public static void quitFullScreen(Activity act) {
		// Clears both the fullscreen and no-limits flags so the window again leaves room for the
		// status bar.
		act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 设置刘海区域的显示方式(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_*)，Android 9 以上有效
	 */
	public static void setDisplayCutoutMode(Activity act, int mode) {
		// layoutInDisplayCutoutMode exists only from API 28, so on older systems the call does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = act.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = mode;
			act.getWindow().setAttributes(lp);
		}
	}

	/**
	 * 记下游戏界面
	 */
	public static void initGameStatic(Activity act) {
		// Kept in a static field, so the reference lives until it is replaced.
		theAct = act;
	}

	/************************ 升级、评论、反馈 ************************/

	/**
	 * 检查升级：在线参数 NewVersionCode 大于当前版本号时显示升级框
	 */
	public static void checkUpdate(Context ctx) {
		if (hasNewVersion(ctx)) {
			showUpdateDialog(ctx);
		} else {
			UserApp.LogD(TAG, "当前已是最新版本");
		}
	}

	private static boolean hasNewVersion(Context ctx) {
		// With 0 as the fallback, an absent NewVersionCode never counts as newer. Example: "12"
		// against versionCode 10 gives true.
		int newVersion = TypeUtil.ObjectToIntDef(getOnlineConfigParams(ctx, NEW_VERSION_CODE_PARAM), 0);
		return newVersion > UserApp.getVersionCode(ctx);
	}

	/**
	 * 升级框：有新版本时提示前往应用市场更新，否则提示已是最新版本
	 */
	public static void showUpdateDialog(Context ctx) {
		// A dialog needs an activity window, so other contexts only log.
		if (!(ctx instanceof Activity)) {
			UserApp.LogD(TAG, "没有可显示升级框的界面");
			return;
		}
		final Activity act = (Activity) ctx;
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (act.isFinishing()) {
					return;
				}
				// The version is checked again here because showUpdateDialog can also be called
				// directly, not only through checkUpdate.
				if (!hasNewVersion(act)) {
					UserApp.showToast(act, "当前已是最新版本");
					return;
				}
				String content = getOnlineConfigParams(act, UPDATE_CONTENT_PARAM);
				if (TextUtils.isEmpty(content)) {
					content = "发现新版本，是否前往应用市场更新？";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setTitle("发现新版本");
				builder.setMessage(content);
				builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Opens this app's own page without naming a market; if no market
							// handles the intent, gotoMaket throws and a hint toast is shown.
							gotoMaket(act, act.getPackageName(), null);
						} catch (Exception e) {
							UserApp.showToast(act, act.getString(R.string.no_market_hint));
						}
					}
				});
				builder.setNegativeButton("以后再说", null);
				builder.show();
			}
		});
	}

	/**
	 * 打开应用市场的本应用页面去评论，打开后记下已评论(done_comment)
	 *
	 * @return 是否打开了应用市场
	 */
	public static boolean showComment(Activity act) {
		// done_comment is written only after the market opened, so a failed attempt leaves it
		// unset.
		if (act == null) {
			return false;
		}
		try {
			gotoMaket(act, act.getPackageName(), null);
		} catch (Exception e) {
			UserApp.showToastInThread(act, act.getString(R.string.no_market_hint), false);
			return false;
		}
		UserApp.setSharePrefParamValue(act, "done_comment", "1");
		return true;
	}

	/**
	 * 意见反馈对话框：显示最近的回复，提交内容发送到服务器
	 */
	public static void showFeedback(Context ctx) {
		if (!(ctx instanceof Activity)) {
			UserApp.LogD(TAG, "没有可显示反馈框的界面");
			return;
		}
		final Activity act = (Activity) ctx;
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (act.isFinishing()) {
					return;
				}
				// Built on the UI thread; the reply stored by syncFeedback is shown above the
				// input when one exists.
				final EditText input = new EditText(act);
				input.setHint("请输入您的意见或建议");
				input.setMinLines(3);
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setTitle("意见反馈");
				String reply = UserApp.getSharePrefParamValue(act, FEEDBACK_REPLY_KEY, "");
				if (!TextUtils.isEmpty(reply)) {
					builder.setMessage("客服回复：" + reply);
				}
				builder.setView(input);
				builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Input is trimmed, and blank text is not sent: only a toast appears,
						// while the dialog still closes as AlertDialog buttons do by default.
						String content = input.getText().toString().trim();
						if (content.length() == 0) {
							UserApp.showToast(act, "反馈内容不能为空");
							return;
						}
						sendFeedback(act, content);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		});
	}

	private static void sendFeedback(final Activity act, final String content) {
		// Runs on the UI thread from the button click, so it toasts directly; the pool task below
		// uses showToastInThread instead.
		final String url = getServerURL();
		if (TextUtils.isEmpty(url)) {
			UserApp.showToast(act, "反馈提交失败，请稍后重试");
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = getCommonParams();
				params.put("content", content);
				if (parseResult(NetUtil.getUrlData(url + FEEDBACK_PATH, params, null)) != null) {
					UserApp.showToastInThread(act, "反馈已提交，谢谢！", false);
				} else {
					UserApp.LogD(TAG, "反馈提交失败:" + content);
					UserApp.showToastInThread(act, "反馈提交失败，请检查网络后重试", false);
				}
			}
		});
	}

	/************************ 应用市场、网址、分享 ************************/

	/**
	 * 打开应用市场的应用页面
	 *
	 * @param pkg       应用包名，为空时为本应用
	 * @param marketPkg 指定的应用市场包名，为空时由系统选择
	 * @throws android.content.ActivityNotFoundException 没有应用市场时
	 */
	public static void gotoMaket(Context ctx, String pkg, String marketPkg) {
		// A null context falls back to the application, and an empty package falls back to the
		// context's own package.
		if (ctx == null) {
			ctx = UserApp.curApp();
		}
		if (TextUtils.isEmpty(pkg)) {
			pkg = ctx.getPackageName();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		if (!TextUtils.isEmpty(marketPkg)) {
			intent.setPackage(marketPkg);
		}
		if (!(ctx instanceof Activity)) {
			// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
		UserApp.LogD(TAG, "打开应用市场:" + pkg);
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void gotoUrl(Context ctx, String url) {
		if (ctx == null) {
			ctx = UserApp.curApp();
		}
		// Any failure, such as no app handling the URL or a null URL, is only logged.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (!(ctx instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(intent);
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:" + url);
		}
	}

	/**
	 * 系统分享应用
	 */
	public static void shareAppBySys(Context ctx, String title, String desc, String picPath) {
		// The title doubles as the image's name in the gallery.
		shareBySys(ctx, title, desc, picPath, title);
	}

	/**
	 * 系统分享图片
	 *
	 * @param realFileName 图片在相册中的名称
	 */
	public static void shareImageBySys(Context ctx, String title, String desc, String picPath, String realFileName) {
		shareBySys(ctx, title, desc, picPath, realFileName);
	}

	/**
	 * 图片先存入系统相册，用相册给出的 content:// 地址分享；没有图片时只分享文字
	 */
	private static void shareBySys(Context ctx, String title, String desc, String picPath, String imageName) {
		if (ctx == null) {
			ctx = UserApp.curApp();
		}
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			Uri image = null;
			// The image is attached only if the file exists and insertImage returns a URI; the
			// subject and text are sent either way.
			if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
				image = insertImage(ctx, picPath, imageName);
			}
			if (image != null) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, image);
				// Grants the receiving app read access to the content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				intent.setType("text/plain");
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, desc);
			Intent chooser = Intent.createChooser(intent, title);
			if (!(ctx instanceof Activity)) {
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(chooser);
		} catch (Exception e) {
			UserApp.LogD(TAG, "系统分享失败:" + e.getMessage());
		}
	}

	/**
	 * 图片文件原样存入相册(不重新编码)，返回相册给出的 content:// 地址
	 */
	private static Uri insertImage(Context ctx, String picPath, String imageName) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
		// The MIME type is guessed from the file extension, and the bytes are copied in 8 KB
		// chunks.
		values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(picPath));
		Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// A null URI from the resolver returns null, which makes shareBySys send text only.
		if (uri == null) {
			return null;
		}
		InputStream in = new FileInputStream(picPath);
		OutputStream out = ctx.getContentResolver().openOutputStream(uri);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// Both streams are closed whether or not copying succeeded; errors propagate to
			// shareBySys, which logs them.
			in.close();
			out.close();
		}
		return uri;
	}

	/************************ 其他 ************************/

	/**
	 * 读取 assets 中的图片，不存在时返回 null
	 */
	public static Drawable getAssetImage(Context ctx, String fileName) {
		InputStream in = null;
		try {
			in = ctx.getAssets().open(fileName);
			// Any failure to open or decode gives null, and the stream is closed in every case.
			return Drawable.createFromStream(in, fileName);
		} catch (Exception e) {
			UserApp.LogD(TAG, "assets图片不存在:" + fileName);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 是否为当前版本的全新安装(首次安装时间与最近更新时间相同)
	 */
	public static boolean isInstallVersion(Context ctx) {
		// Equal first-install and last-update times mean the app has not been updated since it was
		// installed.
		return UserApp.getFirstInstallTime() == UserApp.getCurrentInstallTime();
	}

	/**
	 * 实名认证结果：1 未成年，0 或 -1 未检测，其他为成年。
	 * 由认证模块保存在应用参数中，没有认证结果时为 -1
	 */
	public static int getCertificationInfo() {
		UserApp app = UserApp.curApp();
		if (app == null) {
			return -1;
		}
		// -1 serves as both the stored default and the conversion fallback, so a missing app or
		// value gives -1.
		return TypeUtil.ObjectToIntDef(UserApp.getSharePrefParamValue(app, CERTIFICATION_INFO_KEY, "-1"), -1);
	}

	/**
	 * 在线参数，没有时为 ""
	 */
	public static String getOnlineConfigParams(Context ctx, String key) {
		// Both overloads read from DBTOnlineConfigAgent, the same store updateOnlineConfig asks to
		// refresh.
		return DBTOnlineConfigAgent.getConfigParams(ctx, key);
	}

	public static String getOnlineConfigParams(String key) {
		return DBTOnlineConfigAgent.getConfigParams(key);
	}
}
