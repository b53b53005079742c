/*
 * Static entry points that the Cocos2d-x game calls for platform services: config flags, device
 * identifiers, screen geometry, sharing, login, camera and album, clipboard, storage paths and
 * settings pages. Many methods get the current activity from Cocos2dxActivity.getContext() and
 * cast it to Activity. Some then read a flag from AdsContantReader or online config; others post
 * work with runOnUiThread or a thread pool and report back later through UserGameHelper callbacks.
 * Shared static state is small: the orientation value behind getScreenWidth and getScreenHeight,
 * the deep-link message, a cached Vibrator and the delayed-init flag. The instance method
 * checkShowComment keeps rating-prompt counters mirrored in shared preferences.
 */
package com.weltaria.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.ShareSDKUtils;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.weltaria.ad.AdsContantReader;
import com.weltaria.ad.AdsManagerTemplate;
import com.weltaria.ad.PayManagerTemplate;
import com.weltaria.app.common.screenshot.EncodingUtils;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.ContantReader;
import com.weltaria.common.UserApp;
import com.weltaria.common.camera.ComCheckPermission;
import com.weltaria.common.camera.ComImagePickBack;
import com.weltaria.common.helpers.GDPRHelperTemplate;
import com.weltaria.common.login.LoginDelegate;
import com.weltaria.common.login.LoginUtil;
import com.weltaria.common.login.UserInfo;
import com.weltaria.common.net.NetUtil;
import com.weltaria.common.onlineconfig.DBTOnlineConfigAgent;
import com.weltaria.common.utils.ChannelUtil;
import com.weltaria.common.utils.CommonUtil;
import com.weltaria.common.utils.DBTBrightnessUtil;
import com.weltaria.common.utils.NotchInScreen;
import com.weltaria.common.utils.TypeUtil;
import com.weltaria.share.DBTShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActivityHelper {
	public  static final String TAG = "DBT-" + GameActHelper.class.getName();
	/**
	 * Message taken from the last dbtopen deep link that carried a msg parameter, or set directly
	 * through the String setter; null until then.
	 */
	private static String DBT_GLOBE_INTENT = null;
	/**
	 * Last known Configuration orientation. getScreenWidth and getScreenHeight use it to decide
	 * which surface side is the width, and changeOrientation updates it before it requests a new
	 * orientation.
	 */
	public static int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Created on the first vibrateStatic call and reused afterwards.
	 */
	private static Vibrator vibrator = null;
	/**
	 * Set by setDelayInitThirtySDK and cleared by delayInitThirtySDK just before it hands over to
	 * the activity.
	 */
	private static boolean isDelayInitThirtySDK = false;

	/**
	 * The three rating-prompt counters start at -1, meaning not loaded yet. checkShowComment reads
	 * each one from shared preferences on first use, then keeps the in-memory copy in step with
	 * what it writes back.
	 */
	private int m_ReputationReqTimes = -1;
	private int m_ReputationShowTimes = -1;
	private long m_ReputationShowTime = -1;
	/**
	 * Rating dialog, built on the first prompt and reused for later ones.
	 */
	private Dialog qDialog = null;

	/**
	 * Counts requests for a rating prompt and shows the dialog once enough have built up. Each
	 * call raises reputation_req_times. The dialog is shown and true is returned only when that
	 * count reaches the online commenttimes value (defaultConfig if absent), the stored show count
	 * is below showTimes, and more than a day has passed since the last prompt. Example: with
	 * commenttimes 3, calls one and two return false and call three can show the dialog. It
	 * creates views, so it must run on the UI thread.
	 */
	public boolean checkShowComment(int defaultConfig, int showTimes) {
		int requestTimes = TypeUtil.ObjectToIntDef(getOnlineConfigParams("commenttimes"), defaultConfig);
		if (m_ReputationReqTimes < 0) {
			m_ReputationReqTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct, "reputation_req_times", "0"));
		}
		// The count is written back on every call, so requests keep adding up across app restarts.
		m_ReputationReqTimes++;
		UserApp.setSharePrefParamValue(theAct, "reputation_req_times",
				TypeUtil.ObjectToString(m_ReputationReqTimes));
		if (m_ReputationReqTimes >= requestTimes) {
			if (m_ReputationShowTimes < 0) {
				m_ReputationShowTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct, "reputation_times", "0"));
			}
			if (m_ReputationShowTimes < showTimes) {
				if (m_ReputationShowTime < 0) {
					m_ReputationShowTime = Long.parseLong(UserApp.getSharePrefParamValue(theAct,
							"reputation_time", "0"));
				}
				long nCurTime = new Date().getTime();
				// One day in milliseconds: 24*60*60*1000 = 86,400,000.
				long interval = 24 * 60 * 60 * 1000;
				// Strictly more than a day must have passed. On first run the stored time is 0, so
				// this check passes at once.
				if (nCurTime > (m_ReputationShowTime + interval)) {
					// The layout and its asset images are built only once; later prompts call
					// show() on the same dialog.
					if (qDialog == null) {
						LinearLayout qLayout = new LinearLayout(theAct);
						LinearLayout.LayoutParams qLp =
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
						qLayout.setOrientation(LinearLayout.VERTICAL);
						qLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						qLayout.setBackgroundColor(Color.WHITE);
						qLayout.setLayoutParams(qLp);
						ImageView imageView = new ImageView(theAct);
						LinearLayout.LayoutParams qltipsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						qltipsLp.setMargins(0, 0, 0, 0);
						// The text image and both buttons take their look from asset pictures
						// loaded by getAssetImage and set as view backgrounds.
						imageView.setBackgroundDrawable(getAssetImage(theAct, "reputation_txt_zh.png"));
						qLayout.addView(imageView, qltipsLp);

						Button qNoBn = new Button(theAct);
						LinearLayout.LayoutParams qNoBnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						qNoBnLp.setMargins(0, 0, 0, 0);
						qNoBn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// Declining only dismisses the dialog; the counters were already
								// updated when it was shown.
								qDialog.dismiss();
							}
						});
						qNoBn.setBackgroundDrawable(getAssetImage(theAct, "reputation_no_zh.png"));
						qLayout.addView(qNoBn, qNoBnLp);

						Button qGoodBn = new Button(theAct);
						LinearLayout.LayoutParams qGoodBnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						qGoodBnLp.setMargins(0, 0, 0, 0);
						qGoodBn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								qDialog.dismiss();
								// afterComment reaches the game only when showComment returns
								// true.
								if (showComment(theAct)) {
									UserGameHelper.afterComment();
								}
							}
						});
						qGoodBn.setBackgroundDrawable(getAssetImage(theAct, "reputation_yes_zh.png"));
						qLayout.addView(qGoodBn, qGoodBnLp);

						final AlertDialog.Builder qBuilder = new AlertDialog.Builder(theAct);
						qBuilder.setIcon(android.R.drawable.ic_dialog_info)
								.setCancelable(false);
						qDialog = qBuilder.create();
						qDialog.show();
						// The custom layout is set after show(), replacing the content the builder
						// created.
						qDialog.setContentView(qLayout);
					}
					qDialog.show();
					// Recording this time starts the one-day wait before the next prompt can
					// appear.
					m_ReputationShowTime = nCurTime;
					UserApp.setSharePrefParamValue(theAct, "reputation_time",
							TypeUtil.ObjectToString(m_ReputationShowTime));
					String doneComment = UserApp.getSharePrefParamValue(theAct,
							"done_comment", "0");
					// reputation_times only grows while the done_comment preference is "1"; the
					// showTimes check above compares against this count.
					if ("1".equals(doneComment)) {
						m_ReputationShowTimes = m_ReputationShowTimes + 1;
						UserApp.setSharePrefParamValue(theAct, "reputation_times",
								TypeUtil.ObjectToString(m_ReputationShowTimes));
					}
					// Resetting to 0 means another commenttimes requests are needed before the
					// next prompt.
					m_ReputationReqTimes = 0;
					UserApp.setSharePrefParamValue(theAct, "reputation_req_times",
							TypeUtil.ObjectToString(m_ReputationReqTimes));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Copies a file into the public DCIM/Camera folder, keeping its file name. The path must
	 * contain '/'. For "/sdcard/shot/a.png", substring from the last slash keeps "/a.png" with its
	 * slash, so the target becomes the DCIM path plus "/Camera/a.png". rewrite is false, so no
	 * delete happens first, but FileOutputStream still truncates an existing target.
	 */
	public static void copy2SystemDCIM(String realFileName) {
		int position = realFileName.lastIndexOf("/");
		String fileName = realFileName.substring(position, realFileName.length());
		File file = new File(realFileName);
		File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera" + fileName);
		copyfile(file, targetFile, false);
	}

	// 复制文件
	public static void copyfile(File fromFile, File toFile, Boolean rewrite) {
		// Checks the source, creates missing parent folders, copies in 1 KB chunks and tells the
		// user the outcome with a toast. The result strings are read first so every branch can use
		// them. Each early return shows the failure text, except the unreadable case, which shows
		// the source path instead.
		String errorStr = Cocos2dxActivity.getContext().getResources().getString(R.string.save_fail);
		String successStr = Cocos2dxActivity.getContext().getResources().getString(R.string.save_success);
		if (!fromFile.exists()) {
			UserApp.showToastInThread(Cocos2dxActivity.getContext(), errorStr, false);
			return;
		}

		if (!fromFile.isFile()) {
			UserApp.showToastInThread(Cocos2dxActivity.getContext(), errorStr, false);
			return;
		}
		if (!fromFile.canRead()) {
			UserApp.showToastInThread(Cocos2dxActivity.getContext(), fromFile.getAbsolutePath(), false);
			return;
		}
		// mkdirs creates every missing level. Its result is not checked, so a failure surfaces as
		// the FileNotFoundException caught below.
		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		// With rewrite true an existing target is deleted first. With false it is still
		// overwritten, because FileOutputStream truncates it on open.
		if (toFile.exists() && rewrite) {
			toFile.delete();
		}

		// try-with-resources closes both streams even when the copy throws.
		try (FileInputStream fromStream = new FileInputStream(fromFile);
			 FileOutputStream toStream = new FileOutputStream(toFile)) {

			byte buffer[] = new byte[1024];
			int len;
			// read returns -1 at end of file, which ends the loop.
			while ((len = fromStream.read(buffer)) > 0) {
				toStream.write(buffer, 0, len);
			}
			fromStream.close();
			toStream.close();
			UserApp.showToastInThread(Cocos2dxActivity.getContext(), successStr, false);
			UserApp.LogD(TAG, "copy file success");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			UserApp.showToastInThread(Cocos2dxActivity.getContext(), errorStr, false);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			UserApp.showToastInThread(Cocos2dxActivity.getContext(), errorStr, false);
			return;
		}
		// The media scan runs only after the copy succeeded.
		MediaScannerConnection.scanFile(Cocos2dxActivity.getContext(), new String[]{toFile.getAbsolutePath()}, null, null);
	}

	// 调用系统应用商店去到goods_id 的应用
	public static void gotoAppStore(String goods_id) {
		try {
			// Any exception from gotoMaket becomes the no_market_hint toast instead of reaching
			// the caller.
			gotoMaket(Cocos2dxActivity.getContext(), goods_id, null);
		} catch (Exception e) {
			UserApp.showToast(Cocos2dxActivity.getContext().getString(R.string.no_market_hint));
		}
	}

	/**
	 * Reads the clipboard as text on the calling thread. Below API 11 it uses the legacy text
	 * clipboard. Otherwise it joins every item of the primary clip, converted to text, with no
	 * separator. An empty clipboard gives "". An exception leaves whatever text was gathered
	 * before it.
	 */
	public static String getClipboardMsg(Context ctx) {
		String msg = "";
		try {
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				// The legacy getText() can return null; the call on it then throws into the catch,
				// and the result stays "".
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
				msg = clipboard.getText().toString().trim();
			} else {
				android.content.ClipboardManager clipboard =
						(android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
				if (!clipboard.hasPrimaryClip()) {
					UserApp.LogD(TAG, "getClipboardMsg is Empty");
				} else {
					ClipData clipData = clipboard.getPrimaryClip();
					int count = clipData.getItemCount();
					UserApp.LogD(TAG, "count = " + count);
					for (int i = 0; i < count; i++) {
						ClipData.Item item = clipData.getItemAt(i);
						// coerceToText turns non-text items, such as URIs or intents, into text so
						// they can be appended.
						CharSequence str = item.coerceToText(ctx);
						msg += str;
					}
					UserApp.LogD(TAG, "msg = " + msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	// 获取剪切板中的数据，给游戏调用
	public static String getClipboardMsg() {
		// 获取当前剪帖板
		final StringBuffer clipboard = new StringBuffer("");
		// The clipboard is read on a fresh thread that runs prepare() on its own Looper, since
		// clipboard access may need one; the calling thread then polls at most 5 times at 100 ms
		// (about 0.5 s). The looper is quit once the clipboard is read, so the thread then ends.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				clipboard.append(getClipboardMsg(Cocos2dxActivity.getContext()));
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
		// The worker appends to a synchronized StringBuffer, so this loop sees its text. The loop
		// stops at the first non-empty check. An empty clipboard, or a read that finishes after
		// the fifth sleep, returns "".
		int count = 0;
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			count++;
		} while (clipboard.length() == 0 && count < 5);

		UserApp.LogD(TAG, "ClipbordStr = " + clipboard.toString());
		return clipboard.toString();
	}

	/**
	 * Switches between portrait and landscape. When no orientation has been requested, it decides
	 * from the current configuration; otherwise it inverts the requested value. Any other value,
	 * such as an undefined configuration or another requested mode, is only logged and nothing
	 * changes.
	 */
	public static void changeScreenOrientation() {
		Activity gameAct = (Activity) Cocos2dxActivity.getContext();
		if (gameAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			if (gameAct.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				changeOrientation(gameAct, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (gameAct.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				changeOrientation(gameAct, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				UserApp.LogD(TAG, "getRequestedOrientation()=" + gameAct.getRequestedOrientation());
			}
		} else {
			if (gameAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				changeOrientation(gameAct, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (gameAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				changeOrientation(gameAct, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				UserApp.LogD(TAG, "getRequestedOrientation()=" + gameAct.getRequestedOrientation());
			}
		}
	}

	/**
	 * Updates the static orientation before asking the activity for the new one, so later size
	 * queries pick sides by the new value. A value other than portrait or landscape still reaches
	 * setRequestedOrientation but leaves the static field unchanged.
	 */
	private static void changeOrientation(Activity gameAct, int orientation) {
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
			setOrientation(Configuration.ORIENTATION_PORTRAIT);
		} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
			setOrientation(Configuration.ORIENTATION_LANDSCAPE);
		}
		gameAct.setRequestedOrientation(orientation);
	}

	/**
	 * Opens URL with ACTION_VIEW in whichever app handles it. A missing handler or a bad URL is
	 * logged and swallowed.
	 */
	public static void openUrl(String URL, boolean isOpen) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(URL);
			intent.setData(content_url);
			Cocos2dxActivity.getContext().startActivity(intent);
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:URL = " + URL + "; \n错误原因:\n");
			e.printStackTrace();
		}
	}

	/**
	 * Stores the deep-link message for getGlobeIntent; the Intent overload calls this after
	 * parsing.
	 */
	public static void setGlobeIntent(String globeIntent) {
		DBT_GLOBE_INTENT = globeIntent;
	}

	public static String getGlobeIntent() {
		return DBT_GLOBE_INTENT;
	}

	/**
	 * Ads constant ShowFeedback, true when the key is absent.
	 */
	public static boolean isShowFeedback() {
		return AdsContantReader.getAdsContantValueBool("ShowFeedback", true);
	}

	/**
	 * True when the ads constant ShowShare is set or absent.
	 */
	public static boolean isShowShare() {
		if (AdsContantReader.getAdsContantValueBool("ShowShare", true)) {
			return true;
		}
		return false;
	}

	/**
	 * Resolves appId through getAppPackage. An unknown id gives an empty package name, which is
	 * still passed to checkInstallPkg.
	 */
	public static boolean isAppInstalled(int appId) {
		return UserApp.checkInstallPkg(Cocos2dxActivity.getContext(), getAppPackage(appId));
	}

	/**
	 * Buy-items are offered only when ShowAdsBuyItems is true and at least one of the banner,
	 * interstitial, splash or video flags is true. With all four false it returns false even
	 * though the main flag is on.
	 */
	public static boolean isShowAdsBuyItems() {
		boolean showAdsBuyItems = AdsContantReader.getAdsContantValueBool("ShowAdsBuyItems", false);
		if (showAdsBuyItems) {
			boolean showBannerAd = AdsContantReader.getAdsContantValueBool("ShowBannerAd", false);
			boolean showInterstitialAd = AdsContantReader.getAdsContantValueBool("ShowInterstitialAd", false);
			boolean showSplashAd = AdsContantReader.getAdsContantValueBool("ShowSplashAd", false);
			boolean showVideoAd = AdsContantReader.getAdsContantValueBool("ShowVideoAd", false);
			if (!showBannerAd && !showInterstitialAd && !showSplashAd && !showVideoAd) {
				return false;
			}
		}
		return showAdsBuyItems;
	}

	/**
	 * Opens the app for appId's package through the application's openApp. Unknown ids pass an
	 * empty package name.
	 */
	public static void openApp(int appId) {
		UserApp.curApp().openApp(getAppPackage(appId));
	}

	/**
	 * getAppPackage compares against these ordinals, Sina = 0 through Twitter = 5, so reordering
	 * the constants changes which package each id maps to.
	 */
	private enum AppID {
		Sina, Wechat, QQ, QQZone, Facebook, Twitter
	}

	/**
	 * Maps an AppID ordinal to a fixed package name. QQ and QQZone share one package, and any
	 * other value, negative ones included, returns "".
	 */
	public static String getAppPackage(int appId) {
		String pkg_name = "";//sina
		if (AppID.Sina.ordinal() == appId) {
			pkg_name = "com.sina.weibo";
		} else if (AppID.Wechat.ordinal() == appId) { //wechat
			pkg_name = "com.tencent.mm";
		} else if (AppID.QQ.ordinal() == appId) { // QQ
			pkg_name = "com.tencent.mobileqq";
		} else if (AppID.QQZone.ordinal() == appId) { //QQZone
			pkg_name = "com.tencent.mobileqq";
		} else if (AppID.Facebook.ordinal() == appId) {
			pkg_name = "com.facebook.katana";
		} else if (AppID.Twitter.ordinal() == appId) {
			pkg_name = "com.twitter.android";
		}
		return pkg_name;
	}

	/**
	 * Ads constant ShowRealNameRegistration, true when absent.
	 */
	public static boolean isShowRealNameRegistration() {
		return AdsContantReader.getAdsContantValueBool("ShowRealNameRegistration", true);
	}

	/**
	 * Delegates to DBTShare and passes its result code to UserGameHelper.afterShareApp when the
	 * share callback fires.
	 */
	public static void shareApp(String text) {
		DBTShare.getInstance().shareApp(text, new DBTShare.ShareCallback() {
			@Override
			public void callback(int isSuccess) {
				UserGameHelper.afterShareApp(isSuccess);
			}
		});
	}

	public static int getShareMode() {
		return AdsContantReader.getAdsContantValueInt("ShareMode", 0);
	}

	public static int getStatusBarHeight(Context context) {
		return BaseActivityHelper.getStatusBarHeight(context);
	}

	/**
	 * Loads the current configuration orientation into the static field; changeOrientation keeps
	 * it current afterwards.
	 */
	public static void initOrientation() {
		orientation = Cocos2dxActivity.getContext().getResources().getConfiguration().orientation;
	}

	public static void setOrientation(int orientation) {
		GameActHelper.orientation = orientation;
	}

	/**
	 * Takes the game width from the GL surface once it has a size: the larger side in landscape,
	 * the smaller one otherwise. Example: a 1080x1920 surface gives 1080 in portrait and 1920 in
	 * landscape. While either side is still 0, the BaseActivityHelper screen width is returned
	 * instead.
	 */
	public static int getScreenWidth() {
		Cocos2dxActivity act = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		int gameWidth = BaseActivityHelper.getScreenWidth(act);
		int wid = act.mGLSurfaceView.getWidth();
		int hgt = act.mGLSurfaceView.getHeight();
		if (wid != 0 && hgt != 0) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (hgt > wid) {
					gameWidth = hgt;
				} else {
					gameWidth = wid;
				}
			} else {
				if (hgt < wid) {
					gameWidth = hgt;
				} else {
					gameWidth = wid;
				}
			}
		}
		UserApp.LogD("GameActHelper getGameWidth:" + gameWidth);
		return gameWidth;
	}

	/**
	 * Mirror of getScreenWidth: in portrait the larger surface side is the height, otherwise the
	 * smaller one. The BaseActivityHelper value is the fallback while the surface has no size.
	 */
	public static int getScreenHeight() {
		Cocos2dxActivity act = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		int gameHeight = BaseActivityHelper.getScreenHeight(act);
		int wid = act.mGLSurfaceView.getWidth();
		int hgt = act.mGLSurfaceView.getHeight();
		if (wid != 0 && hgt != 0) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (hgt > wid) {
					gameHeight = hgt;
				} else {
					gameHeight = wid;
				}
			} else {
				if (hgt < wid) {
					gameHeight = hgt;
				} else {
					gameHeight = wid;
				}
			}
		}
		UserApp.LogD("GameActHelper getGameHeight:" + gameHeight);
		return gameHeight;
	}

	/**
	 * Loads the native library named by the manifest meta-data android.app.lib_name, through
	 * CommonUtil.loadArmV7Library. A null context returns at once; a NameNotFoundException for
	 * this package only shows a toast.
	 */
	public static void onLoadNativeLibraries(Context context) {
		UserApp.LogD(TAG, "onLoadNativeLibraries");
		if (context == null) {
			return;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			String libName = bundle.getString("android.app.lib_name");
			CommonUtil.loadArmV7Library(context, libName);
		} catch (PackageManager.NameNotFoundException e) {
			UserApp.showToast(context, "加载游戏so失败");
		}
	}

	/**
	 * afterShareApp(0) is reported as soon as the system share is launched, without waiting for
	 * any outcome.
	 */
	public static void shareAppBySys(String title, String desc, String picPath) {
		BaseActivityHelper.shareAppBySys(Cocos2dxActivity.getContext(), title, desc, picPath);
		UserGameHelper.afterShareApp(0);
	}

	/**
	 * Image version of shareAppBySys; the game again gets afterShareApp(0) straight away.
	 */
	public static void shareImageBySys(String title, String desc, String picPath, String realFileName) {
		BaseActivityHelper.shareImageBySys(Cocos2dxActivity.getContext(), title, desc, picPath, realFileName);
		UserGameHelper.afterShareApp(0);
	}
	public static boolean isShowContactInformation() {
		return AdsContantReader.getAdsContantValueBool("ShowContactInformation", true);
	}

	/**
	 * getDeviceMsg matches these ordinals. IDFA has no branch there, so asking for it returns "".
	 */
	private enum DeviceType {
		UUID, MAC, IDFA, ANDROIDID, IMEI, IMSI
	}

	/**
	 * Returns the identifier chosen by the DeviceType ordinal; unknown values give "". Each getter
	 * below maps null or a caught exception to "", so the result is never null.
	 */
	public static String getDeviceMsg(int DeviceTypeParam) {
		String msg = "";
		Context ctx = Cocos2dxActivity.getContext();
		if (DeviceTypeParam == DeviceType.UUID.ordinal()) {
			msg = getDeviceUUID(ctx);
		} else if (DeviceTypeParam == DeviceType.MAC.ordinal()) {
			msg = getDeviceMac(ctx);
		} else if (DeviceTypeParam == DeviceType.ANDROIDID.ordinal()) {
			msg = getAndroidID(ctx);
		} else if (DeviceTypeParam == DeviceType.IMEI.ordinal()) {
			msg = getDeviceIMEI(ctx);
		} else if (DeviceTypeParam == DeviceType.IMSI.ordinal()) {
			msg = getDeviceIMSI(ctx);
		}
		return msg;
	}

	/**
	 * Reads the Wi-Fi MAC through the application context's WifiManager. Any exception, including
	 * a missing service, leaves "".
	 */
	public static String getDeviceMac(Context ctx) {
		String macAddress = "";
		try {
			WifiManager wifiManager = (WifiManager) ctx.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo.getMacAddress() != null) {
				macAddress = wifiInfo.getMacAddress();
			}
		} catch (Exception e) {

		}
		return macAddress;
	}

	/**
	 * Creates a random UUID on the first call and stores it in the GameActHelper preferences with
	 * a synchronous commit. Later calls return the same value until the app's data is cleared.
	 */
	public static String getDeviceUUID(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("GameActHelper",
				Context.MODE_PRIVATE);
		String id = prefs.getString("uuid", "");
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString();
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("uuid", id);
			edit.commit();
		}
		if (id == null)
			id = "";
		return id;
	}

	/**
	 * Any exception, such as a SecurityException when phone-state permission is missing, or a null
	 * subscriber ID yields "".
	 */
	public static String getDeviceIMSI(Context ctx) {
		String imsi = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception ex) {
		}
		if (imsi == null) {
			imsi = "";
		}
		return imsi;
	}

	/**
	 * Same pattern for the device ID: an exception or null result becomes "".
	 */
	public static String getDeviceIMEI(Context ctx) {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception ex) {
		}
		if (imei == null) {
			imei = "";
		}
		return imei;
	}

	/**
	 * Settings.Secure.ANDROID_ID, with exceptions and null both mapped to "".
	 */
	public static String getAndroidID(Context ctx) {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
		}

		if (androidId == null) {
			androidId = "";
		}
		return androidId;
	}

	/**
	 * AppLocation ads constant. At its default of 0, getDeviceLocalStatic skips the channel
	 * lookup.
	 */
	public static int getAppLocal() {
		return AdsContantReader.getAdsContantValueInt("AppLocation", 0);
	}

	// 根据渠道地区返回游戏地区码
	public static int getDeviceLocalStatic() {
		// The code starts at 100 and changes only when AppLocation is non-zero. The channel locale
		// is then tested by substring in the order cn, tw, ja, us, ot, so a locale containing both
		// "tw" and "us" gives 101. No match gives 999.
		String game_local = "";
		int game_code = 100;
		int app_local = getAppLocal();
		if (app_local != 0) {                // 区分地区
			game_local = UserApp.curApp().getChannelLocal();
			if (game_local.contains("cn")) {
				game_code = 100;//国内
			} else if (game_local.contains("tw")) {
				game_code = 101;//台湾
			} else if (game_local.contains("ja")) {
				game_code = 102;//日本
			} else if (game_local.contains("us")) {
				game_code = 103;//美国
			} else if (game_local.contains("ot")) {
				game_code = 999;//其他
			} else {
				//海外包，找不到地区直接设置为其他
				game_code = 999;
			}
		}
		UserApp.LogD(TAG, "游戏调用，获取地区:" + game_local + ",返回游戏Code:" + game_code);
		return game_code;
	}

	// 提供给游戏调用
	public static int getCommentType() {
		return AdsContantReader.getAdsContantValueInt("GooglePlayCommentType", 0);
	}

	// 提供给游戏调用
	public static int getLikeType() {
		return AdsContantReader.getAdsContantValueInt("GooglePlayLikeType", 0);
	}

	//判断以scheme某个方式打开对应得app
	public static boolean openAppScheme(String packageName, String scheme) {
		// Returns true when packageName is installed and enabled, and then launches ACTION_VIEW on
		// scheme. A missing package is logged and returns false. If startActivity itself throws,
		// the exception is not caught here and reaches the caller.
		boolean result = false;
		Context context = Cocos2dxActivity.getContext();
		final PackageManager manager = context.getPackageManager();
		try {
			ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
			if (info.enabled) {
				result = true;
				Uri uri = Uri.parse(scheme);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(i);
			}
		} catch (PackageManager.NameNotFoundException e) {
			UserApp.LogD(TAG, String.format("通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, scheme));
		}
		return result;
	}

	//打印日志
	public static void LogD(String tag, String log) {
		// An empty tag logs through the tag-less UserApp.LogD overload; a null tag throws
		// NullPointerException here.
		if (tag.isEmpty()) {
			UserApp.LogD(log);
		} else {
			UserApp.LogD(tag, log);
		}
	}

	//处理OneMoreGame本地配置是否显示
	public static boolean isShowOneEntraceForMoreGameStatic() {
		//isShowOneEntraceForMoreGame、isInstallVersion这两个判断其中一个返回false，都显示完整更多游戏UI,
		//其中一个返回true，就只显示OneEntrace的UI
		if (AdsContantReader.getAdsContantValueBool("isShowOneEntraceForMoreGame", false)
				&& isInstallVersion(Cocos2dxActivity.getContext())) {
			//判断一下是否在3天内，安装包超过3天，则完整显示更多游戏UI
			long buildTime = CommonUtil.getBuildTime(UserApp.curApp());
			// Both sides are in seconds, so the limit is 72*60*60 = 259,200 s. A build 100,000 s
			// old returns true; one 300,000 s old returns false.
			if (Long.valueOf(System.currentTimeMillis() / 1000) - buildTime >= 72 * 60 * 60) {
				UserApp.LogE(TAG, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
				return false;
			} else {
				UserApp.LogE(TAG, "OneMoreGame 新用户3天内，不显示多玩法");
				return true;
			}
		}
		return false;
	}

	//处理显示用户协议 & 隐私政策本地配置
	public static boolean isShowUserProtocolStatic() {
		return AdsContantReader.getAdsContantValueBool("isShowUserProtocol", true);
	}

	//获取Mac Adress
	public static String getMacAdress() {
		return UserApp.getLocalMacAddress(Cocos2dxActivity.getContext());
	}

	/**
	 * ShareSDK is needed only when ShowShare is on (default true) and the channel name does not
	 * contain the excluded channel substring.
	 */
	public static boolean needInitShareSDK() {
		boolean showShare = AdsContantReader.getAdsContantValueBool("ShowShare", true);
		String channel = UserApp.getAppChannelStatic();
		UserApp.LogD(TAG, "判断ShareSDK初始化，showShare:" + showShare + ", channel:" + channel);
		if (showShare && !channel.contains("google")) {
			return true;
		}
		return false;
	}

	//初始化ShareSDK
	public static void initShareSDK(MainGameAct mainAct) {
		// prepare and disableSSOWhenAuthorize run before the needInitShareSDK check, so they
		// happen on every call. Platform configuration is applied only when sharing is needed and
		// SHARE_SDK_KEY is non-empty; an empty secret is passed on as is.
		ShareSDKUtils.prepare();
		ShareSDKUtils.disableSSOWhenAuthorize(false);
		if (!needInitShareSDK()) {
			return;
		}

		//获取配置的SHARE_SDK_KEY & SHARE_SDK_SECRET
		String SHARE_KEY = AdsContantReader.getAdsContantValueString("SHARE_SDK_KEY", "");
		String SHARE_SECRET = AdsContantReader.getAdsContantValueString("SHARE_SDK_SECRET", "");
		if (SHARE_KEY.isEmpty()) {
			UserApp.LogE(TAG, "没有配置SHARE_SDK_KEY！！！");
			return;
		}
		ShareSDKUtils.initSDKAndSetPlatfromConfig(SHARE_KEY, SHARE_SECRET, "");
	}

	// 在application中初始化ShareSDK
	public static void initShareSDKInApplication(Context context){
		// Application-level counterpart of initShareSDK. It uses the same needInitShareSDK and
		// non-empty-key gating, but calls MobSDK.init with the given context and logs a missing
		// key at debug level.
		if (!needInitShareSDK()) {
			return;
		}

		//获取配置的SHARE_SDK_KEY & SHARE_SDK_SECRET
		String SHARE_KEY = AdsContantReader.getAdsContantValueString("SHARE_SDK_KEY", "");
		String SHARE_SECRET = AdsContantReader.getAdsContantValueString("SHARE_SDK_SECRET", "");
		if (SHARE_KEY.isEmpty()) {
			UserApp.LogD(TAG,"没有配置SHARE_SDK_KEY！！！");
			return;
		}
		MobSDK.init(context, SHARE_KEY,SHARE_SECRET);

	}


	// 三星分屏
	public static void setSamsungSplitScene(){
		//三星手机分屏适配
		try{
			// The multi-window class is looked up by name, so no compile-time dependency is
			// needed. If the class is absent or any reflective step fails, the failure is logged
			// and the method returns normally.
			Class smultiWindowActivity = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
			Constructor mconstructor = smultiWindowActivity.getConstructor(new Class[] {Context.class});
			Object mInstanceMultiWindow = mconstructor.newInstance(new Object[] { GameApp.curApp()});
			Method m = smultiWindowActivity.getMethod("isMinimized");
			m.invoke(mInstanceMultiWindow);

		}
		catch (Exception e){
			UserApp.LogD(TAG,"samsung multiwindow error");
		}
	}

	/**
	 * Calls the static onResume(Context) of the statistics class named below, by reflection, only
	 * when the BDAPPKEY value is non-empty. Any reflection failure, including the library being
	 * absent, is only logged.
	 */
	public static void baiduStatisticsOnResume(MainGameAct activity){
		//百度统计 Activity onResume
		String BDAPPKEY = UserApp.getAndroidValueStatic("BDAPPKEY");
		if(!BDAPPKEY.equals("") && BDAPPKEY.length()>0){
			try{
				Class baiduStatisticsService = Class.forName("com.baidu.mobstat.StatService");
				Method onResumeMethod = baiduStatisticsService.getMethod("onResume", new Class[] {Context.class});
				onResumeMethod.invoke(baiduStatisticsService.newInstance(),
						activity);
			}catch (Exception e){
				UserApp.LogD(TAG, "Baidu Stat onResume Failed");
			}
		}
	}

	/**
	 * Pause counterpart of the resume method above, with the same key check and the same
	 * reflective call pattern.
	 */
	public static void baiduStatisticsOnPause(MainGameAct activity) {
		//百度统计 Activity onPause
		String BDAPPKEY = UserApp.getAndroidValueStatic("BDAPPKEY");
		if (!BDAPPKEY.equals("") && BDAPPKEY.length() > 0) {
			try{
				Class baiduStatisticsService = Class.forName("com.baidu.mobstat.StatService");
				Method onPauseMethod = baiduStatisticsService.getMethod("onPause", new Class[] {Context.class});
				onPauseMethod.invoke(baiduStatisticsService.newInstance(),
						activity);
			}catch (Exception e){
				UserApp.LogD(TAG, "Baidu Stat onPause Failed");
			}
		}
	}

	/**
	 * Accepts only intents whose scheme is dbtopen. The msg query value, taken from the raw data
	 * string without URL decoding, becomes the stored deep-link message. Other parameters are
	 * ignored, and a URI without msg leaves the stored value unchanged.
	 */
	public static void setGlobeIntent(Intent intent) {
		if (intent != null && "dbtopen".equals(intent.getScheme())) {
			try {
				String url = intent.getDataString();
				Map<String, Object> params = getUrlParams(url);
				if (params.containsKey("msg")) {
					String msg = TypeUtil.ObjectToString(params.get("msg"));
					setGlobeIntent(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Map<String, Object> getUrlParams(String url) {
		String param = url.substring(url.indexOf("?") + 1, url.length());
		UserApp.LogD("scheme param:" + param);
		Map<String, Object> map = new HashMap<String, Object>();
		String[] params = param.split("&");
		for (int i = 0; i < params.length; i++) {
			String[] p = params[i].split("=");
			if (p.length == 2) {
				map.put(p[0], p[1]);
			}
		}
		if (params.length == 0) {
			String[] p = param.split("=");
			if (p.length == 2) {
				map.put(p[0], p[1]);
			}
		}
		return map;
	}

	// 30sdk 快速登录
	public static void loginStatic(){
		// Starts LoginUtil's game-start login with an inline delegate that reports exactly as
		// LoginCallback does. Unlike loginComStatic, it is not posted to the UI thread but runs on
		// the caller's thread.
		final Context ctx = Cocos2dxActivity.getContext();
		LoginDelegate loginDelegate = new LoginDelegate() {
			@Override
			public void onLoginSuccess(UserInfo info) {
				UserApp.LogD("DBT-Login", "登入成功:" + info.userId);
				UserGameHelper.loginCallback(1, info.toString(ctx));
			}

			@Override
			public void onLoginFailed(int errorCode, String message) {
				UserApp.LogD("DBT-Login", "登入失败， code = " + errorCode + ", msg = " + message);
				UserGameHelper.loginCallback(0, message);
			}
		};
		LoginUtil.getInstance().gameStartLogin(ctx,loginDelegate );
	}

	/**
	 * Clamps short durations. With intensity 0, anything under 40 ms becomes 40 ms; with intensity
	 * n it becomes 10*n+40, so time 5 and intensity 3 give 70 ms. Durations of 40 ms or more pass
	 * unchanged, and intensity is then ignored. Calls after the first cancel any running vibration
	 * before starting the new one.
	 */
	public static void vibrateStatic(long time, int intensity) {
		if (vibrator == null) {
			vibrator = (Vibrator) Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		} else {
			vibrator.cancel();
		}

		if (intensity == 0) {
			if (time < 40) {
				time = 40;
			}
		} else {
			if (time < 40) {
				time = 10 * intensity + 40;
			}
		}

		// A device without a vibrator skips the call silently. From API 21 the vibration is tagged
		// with game-usage audio attributes.
		if (vibrator.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.build();
				vibrator.vibrate(time, audioAttributes);

			} else {
				vibrator.vibrate(time);
			}
		}
	}

	public static void setDelayInitThirtySDK() {
		isDelayInitThirtySDK = true;
	}

	public static boolean getDelayInitThirtySDK() {
		return isDelayInitThirtySDK;
	}

	/**
	 * The flag is cleared before the activity's delayInitThirtySDK runs, so getDelayInitThirtySDK
	 * already reports false during that call.
	 */
	public static void delayInitThirtySDK() {
		isDelayInitThirtySDK = false;
		Cocos2dxActivity act = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		act.delayInitThirtySDK();
	}

	public static boolean isRequestLocationInEeaOrUnknownStatic(){
		return GDPRHelperTemplate.getInstance().isRequestLocationInEeaOrUnknown(Cocos2dxActivity.getContext());
	}

	//显示GDPR界面
	public static void showGDPRDialogStatic() {
		// runOnUiThread moves the dialog work onto the UI thread, whichever thread calls this.
		Activity act = (Activity) Cocos2dxActivity.getContext();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GDPRHelperTemplate.getInstance().showGDPRInApp(Cocos2dxActivity.getContext());
			}
		});
	}

	//请求照相
	public static void requsetCameraStatic() {
		// The picked image path is passed to UserGameHelper.imagePickCallback and also logged.
		MainGameAct gameAct = (MainGameAct) Cocos2dxActivity.getContext();
		gameAct.requsetCameraAlbum("camera", true, 1, 1, new ComImagePickBack() {
			@Override
			public void onImagePickSuccess(String imgpath) {
				UserApp.LogD("DBT-CameraUtil", "图片获取成功:" + imgpath);
				UserGameHelper.imagePickCallback(imgpath);
			}
		});
	}

	//请求照相册
	public static void requsetAlbumStatic(){
		// Album version of requsetCameraStatic, with the same arguments apart from the source name
		// and the same callback path.
		MainGameAct gameAct = (MainGameAct) Cocos2dxActivity.getContext();
		gameAct.requsetCameraAlbum("album", true, 1, 1, new ComImagePickBack() {
			@Override
			public void onImagePickSuccess(String imgpath) {
				UserApp.LogD("DBT-CameraUtil", "图片获取成功:" + imgpath);
				UserGameHelper.imagePickCallback(imgpath);
			}
		});
	}

	//请求拍照权限
	public static void requestCameraPermissionStatic(){
		// This check and the album check report to the same cameraAlbumPermissionCallback, so the
		// callback alone does not say which request answered.
		MainGameAct gameAct = (MainGameAct) Cocos2dxActivity.getContext();
		gameAct.checkCameraPermission(new ComCheckPermission() {
			@Override
			public void onPermissionResult(boolean result) {
				UserApp.LogD("DBT-CameraUtil", "拍照权限检查:" + result);
				UserGameHelper.cameraAlbumPermissionCallback(result);
			}
		});
	}

	//请求相册权限
	public static void requestAlbumPermissionStatic() {
		// Album counterpart of requestCameraPermissionStatic, reporting through the same callback.
		MainGameAct gameAct = (MainGameAct) Cocos2dxActivity.getContext();
		gameAct.checkAlbumPermission(new ComCheckPermission() {
			@Override
			public void onPermissionResult(boolean result) {
				UserApp.LogD("DBT-CameraUtil", "相册权限检查:" + result);
				UserGameHelper.cameraAlbumPermissionCallback(result);
			}
		});
	}

	//跳转应用权限设置页
	public static void jumpToSetAccessRightStatic() {
		// Opens this app's details page in system settings, addressed by a package: URI built from
		// its package name.
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", Cocos2dxActivity.getContext().getPackageName(), null));
		Cocos2dxActivity.getContext().startActivity(intent);
	}

	//跳转系统设置页
	public static void jumpToSettingStatic() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_SETTINGS);
		Cocos2dxActivity.getContext().startActivity(intent);
	}

	//同步生成二维码
	public static String createQRcodeSyncStatic(String content, int widthPix, int heightPix) {
		// Builds the QR image on the calling thread and returns the path string from
		// EncodingUtils.getPathQRCode.
		return EncodingUtils.getPathQRCode(Cocos2dxActivity.getContext(),content, widthPix, heightPix);
	}

	//异步生成二维码
	public static void createQRcodeAsyncStatic(String content, int widthPix, int heightPix){
		// Runs on the app's thread pool. The result arrives only through
		// UserGameHelper.createQRcodeCallback, called on a pool thread rather than the caller's.
		UserApp.curApp().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String QRCodePath = EncodingUtils.getPathQRCode(Cocos2dxActivity.getContext(),content, widthPix, heightPix);
				UserGameHelper.createQRcodeCallback(QRCodePath);
			}
		});
	}

	//获取缓存目录
	public static String getExternalCacheDirPathStatic() {
		// Prefers the app's external cache dir, then the public DCIM folder, each with a trailing
		// separator. Returns "" when storage is neither mounted nor non-removable, when both dirs
		// are null, or on any exception.
		String savePath = "";
		Context appContext = Cocos2dxActivity.getContext().getApplicationContext();
		try {
			//判断外部存储是否可用
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				//判断路径是否存在
				if (appContext.getExternalCacheDir() != null) {
					savePath = appContext.getExternalCacheDir().getAbsolutePath()
							+ File.separatorChar;
				} else if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) != null) {
					savePath = Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DCIM).getAbsolutePath()
							+ File.separatorChar;
				}
			}
		} catch (Exception e) {
			UserApp.LogE(TAG, "获取外部缓存目录失败");
		}
		return savePath;
	}

	//展示升级框
	public static void showUpdateDalogStatic() {
		UserApp.LogD(TAG, "游戏调用，显示游戏升级框.");
		BaseActivityHelper.showUpdateDialog(Cocos2dxActivity.getContext());
	}

	//获取隐私政策URL
	public static String getPolicyUrl(Context context) {
		//访问对应页面
		String url = BaseActivityHelper.getOnlineConfigParams(context, "PolicyUrl");
		// An empty online PolicyUrl falls back to a built-in default chosen by language. Only an
		// exact zh_CN gets the Chinese page; every other language gets the English one.
		if (TextUtils.isEmpty(url)) {
			if ("zh_CN".equals(UserApp.getAppLanguage(context))) {
				url = "https://policy.example/app/xieyi/common/index_cn.html";
			} else {
				url = "https://policy.example/app/xieyi/common/index_en.html";
			}
		}
		return url;
	}

	// userDefault
	public static String getGameUserDefalutStringValue(Context ctx, String key, String defaultVal) {
		// These getters and setters use Cocos2dxPrefsFile, the file Cocos2dxHelper keeps
		// UserDefault values in, so Java and game code see the same keys. Reading a key stored
		// with another type throws ClassCastException.
		final String SHRAE_PREFS_FILE = "Cocos2dxPrefsFile";
		final SharedPreferences preferences = ctx.getSharedPreferences(SHRAE_PREFS_FILE, ctx.MODE_PRIVATE);
		return preferences.getString(key, defaultVal);
	}

	public static boolean getGameUserDefalutBooleanValue(Context ctx, String key, boolean defaultVal) {
		final String SHRAE_PREFS_FILE = "Cocos2dxPrefsFile";
		final SharedPreferences preferences = ctx.getSharedPreferences(SHRAE_PREFS_FILE, ctx.MODE_PRIVATE);
		return preferences.getBoolean(key, defaultVal);
	}

	public static int getGameUserDefalutIntValue(Context ctx, String key, int defaultVal) {
		final String SHRAE_PREFS_FILE = "Cocos2dxPrefsFile";
		final SharedPreferences preferences = ctx.getSharedPreferences(SHRAE_PREFS_FILE, ctx.MODE_PRIVATE);
		return preferences.getInt(key, defaultVal);
	}

	public static void setGameUserDefalutStringValue(Context ctx, String key, String defaultVal) {
		final String SHRAE_PREFS_FILE = "Cocos2dxPrefsFile";
		final SharedPreferences preferences = ctx.getSharedPreferences(SHRAE_PREFS_FILE, ctx.MODE_PRIVATE);
		// commit writes to disk before returning; its boolean result is not checked.
		preferences.edit().putString(key, defaultVal).commit();
	}

	public static void setGameUserDefalutBooleanValue(Context ctx, String key, boolean defaultVal) {
		final String SHRAE_PREFS_FILE = "Cocos2dxPrefsFile";
		final SharedPreferences preferences = ctx.getSharedPreferences(SHRAE_PREFS_FILE, ctx.MODE_PRIVATE);
		preferences.edit().putBoolean(key, defaultVal).commit();
	}

	public static void setGameUserDefalutIntValue(Context ctx, String key, int defaultVal) {
		final String SHRAE_PREFS_FILE = "Cocos2dxPrefsFile";
		final SharedPreferences preferences = ctx.getSharedPreferences(SHRAE_PREFS_FILE, ctx.MODE_PRIVATE);
		preferences.edit().putInt(key, defaultVal).commit();
	}


	/**
	 * loginType goes unchanged into a LoginRunnable, which is posted to the UI thread.
	 */
	public static void loginComStatic(final int loginType) {
		final Context ctx = Cocos2dxActivity.getContext();
		Activity baseAct = (Activity) Cocos2dxActivity.getContext();
		baseAct.runOnUiThread(new LoginRunnable(ctx, loginType));
	}

	/**
	 * Facebook 登录
	 */
	public static void loginFacebookStatic(){
		// Same UI-thread posting, with FacebookLoginRunnable; its callback reports through
		// UserGameHelper.loginCallback.
		final Context ctx = Cocos2dxActivity.getContext();
		Activity baseAct = (Activity) Cocos2dxActivity.getContext();
		baseAct.runOnUiThread(new FacebookLoginRunnable(ctx));
	}

	//是否显示离线奖励
	public static int showOfflineAdsStatic(){
		return AdsContantReader.getAdsContantValueInt("showOfflineAds", 0);
	}

	//获取游戏离开时间
	public static int getDurationTimeStatic(){
		// liveTime is kept as a string preference and converted by TypeUtil.ObjectToIntDef, with 0
		// as the default.
		String liveTimeStr = UserApp.getSharePrefParamValue(Cocos2dxActivity.getContext(), "liveTime", "0");
		return TypeUtil.ObjectToIntDef(liveTimeStr, 0);
	}

	public static void  startGameForH5Static(){
		// removeWeclomeBg runs on the UI thread; a null context skips it.
		Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					context.removeWeclomeBg();
				}
			});
		}
	}

	public static int getDesignModeStatic(){
		return UserApp.getDesignMode(Cocos2dxActivity.getContext());
	}

	// 商务项目和娱乐项目
	public static int getChannelTypeStatic() {
		return AdsContantReader.getAdsContantValueInt("ChannelType", 0);
	}

	//是否存在多玩法
	public static boolean showMoreGameStatic(){
		UserApp.LogD(TAG, "游戏调用：showMoreGameStatic start");
		// The onlyOldUserShowMoreGame constant chooses which of the two policies below runs.
		if (AdsContantReader.getAdsContantValueBool("onlyOldUserShowMoreGame", false)) {
			return showMoreGameOnlyOldUser();
		}else{
			return showMoreGameByDefault();
		}
	}

	/**
	 * True only when isInstallVersion reports false. An exception from that check is logged and
	 * gives false.
	 */
	public static boolean showMoreGameOnlyOldUser(){
		UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
		try{
			boolean oldUser = !BaseActivityHelper.isInstallVersion(Cocos2dxActivity.getContext());
			if (oldUser) {
				UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
				return true;
			}
		}catch (Exception e){
			UserApp.LogD(TAG, "showMoreGameOnlyOldUser error:" + e.getMessage());
		}
		return false;
	}

	/**
	 * Checks run in order. A stored show-more-game flag returns true at once. A version type
	 * containing HIDDEN_MORE_GAME0 returns false. One containing HIDDEN_MORE_GAME returns false
	 * within the first day after user_firstPlayTime. With NeedControlMoreGame on, an online
	 * ShowMoreGame of 1, also the default, returns false. Otherwise true is returned; any
	 * exception gives false.
	 */
	public static boolean showMoreGameByDefault(){
		UserApp.LogD(TAG, "showMoreGameByDefault start");
		try{
			boolean showMoreGame = false;
			boolean hiddenMoreGame = Cocos2dxHelper.getBoolForKey("oppo_startui_show_more_game", false);

			if (hiddenMoreGame) {
				return true;
			}

			String appVerType = UserApp.getAppVerType();
			if (appVerType != null) {
				// HIDDEN_MORE_GAME0 has to be tested first, because it also contains
				// HIDDEN_MORE_GAME.
				if (appVerType.contains("HIDDEN_MORE_GAME0")) {
					return showMoreGame;
				} else if (appVerType.contains("HIDDEN_MORE_GAME")) {
					// user_firstPlayTime is stored in seconds and scaled to milliseconds; the
					// current time is cut to whole seconds to match.
					long firstPlayTime = (long) Cocos2dxHelper.getIntegerForKey("user_firstPlayTime", 0) * 1000;
					long curTime = (System.currentTimeMillis() / 1000) * 1000;
					long intervalDays = CommonUtil.getIntervalDay(firstPlayTime, curTime);
					if (intervalDays < 1) {
						return showMoreGame;
					}
				}
			}

			//审核开关是否开启
			boolean needControlMoreGame = ContantReader.getAdsContantValueBool("NeedControlMoreGame", false);
			if (needControlMoreGame) { // control
				Context ctx = Cocos2dxActivity.getContext();
				int moreGame = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams(ctx, "ShowMoreGame"), 1);
				if (moreGame == 1) {
					UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame = 1");
					return false;
				}
			}
			// Storing the flag makes the first check above return true on every later call,
			// skipping all other conditions.
			Cocos2dxHelper.setBoolForKey("oppo_startui_show_more_game", true);
			UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
			showMoreGame = true;
			return showMoreGame;
		}catch (Exception e){
			UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
		}
		return false;
	}

	//是否补充用户信息
	public static int getVideoFillInfoStatic() {
		return AdsContantReader.getAdsContantValueInt("VideoFillInfo", 0);
	}

	// 获取zip下载地址
	public static String getZipDownLoadUrlStatic(){
		return GameResRootUrl.getInstance().getDownloadUrl(Cocos2dxActivity.getContext());
	}

	// 判断网络是否畅通
	public static boolean isNetworkConnectStatic(){
		return NetUtil.isConnect(Cocos2dxActivity.getContext());
	}

	// 退出app
	public static void exitAppStatic(){
		// finish() closes the activity before exitApp is called on the application.
		Activity act = (Activity) Cocos2dxActivity.getContext();
		act.finish();
		UserApp.curApp().exitApp();
	}

	// 获取隐私协议url
	public static String getPrivacyPolicyUrlStatic() {
		// Channels containing the checked substring use the PrivacyPolicyUrl constant, which may
		// be "". All other channels get the privacy page bundled in assets.
		String url = "";
		String channel = UserApp.getAppChannelStatic();
		if (channel.contains("google")) {
			url = AdsContantReader.getAdsContantValueString("PrivacyPolicyUrl", "");
		}else{
			url = "file:///android_asset/privacy.html";
			UserApp.LogD("PrivacyPolicyUrl");
		}
		return url;
	}

	// 获取服务条款url
	public static String getTermsServiceUrlStatic() {
		// Same channel rule as the privacy URL, using TermsServiceUrl or the agreement page
		// bundled in assets.
		String url = "";
		String channel = UserApp.getAppChannelStatic();
		if (channel.contains("google")) {
			url = AdsContantReader.getAdsContantValueString("TermsServiceUrl", "");
		}else{
			url = "file:///android_asset/xieyi.html";
		}
		return  url;
	}

	//是否进行资源热更新
	public static boolean onlineResStatic(){
		boolean onlineRes = AdsContantReader.getAdsContantValueBool("onlineRes", false);
		UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + onlineRes);
		return onlineRes;
	}

	// 当前手机SD卡可用容量
	public static int getSDAvailableSizeStatic() {
		// Measures external storage when it is mounted, even read-only, and the internal data
		// partition otherwise; the result is in MB.
		if (isAvailable()) {
			return getAvailableSize(Environment.getExternalStorageDirectory().getPath());
		} else {
			return getAvailableSize(Environment.getDataDirectory().getPath());
		}
	}

	//// 游戏资源 存储路径
	public static String getGameSourcePath() {
		// Returns the GAME folder under external app files when storage is available, else under
		// internal files; mkdir creates only that last level. Any exception, such as
		// getExternalFilesDir returning null, leaves "".
		String ResultPath = "";
		try {
			File file;
			if (isAvailable()) {
				file = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
			} else {
				file = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
			}
			if (!file.exists()) file.mkdir();
			ResultPath = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ResultPath;
	}

	// 可用文件空间 单位：M
	public static int getAvailableSize(String filePath) {
		// Free bytes are block size times available blocks, read with the long getters from API 18
		// on. Example: 262,144 blocks of 4,096 bytes are 1,073,741,824 bytes, which gives 1024 MB.
		// The float division and int cast drop any fraction.
		android.os.StatFs statfs = new android.os.StatFs(filePath);
		long availableSize = 0;
		long blockSize = 0;
		long availableBlocks = 0;
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = statfs.getBlockSize();
			availableBlocks = statfs.getAvailableBlocks();
			availableSize = blockSize * availableBlocks;
		} else {
			blockSize = statfs.getBlockSizeLong();
			availableBlocks = statfs.getAvailableBlocksLong();
			availableSize = blockSize * availableBlocks;
		}

		return (int) (((float) availableSize) / 1024 / 1024);
	}

	// SDCARD是否存在
	public static boolean isAvailable() {
		// Read-only mounted storage also counts as available here.
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
			return true;
		}
		return false;
	}

	//是否支持huTui
	public static int getHuTuiEnableStatic() {
		// Returns 1 only when the channel contains the checked substring and supportHuTui is set.
		// An empty or null channel returns 0 early.
		int enable = 0;
		//判断渠道
		String channel = UserApp.getAppChannelStatic();
		if (TextUtils.isEmpty(channel)) {
			return enable;
		}

		if (channel.contains("oppo") && AdsContantReader.getAdsContantValueBool("supportHuTui", false)) {
			enable = 1;
		}
		return enable;
	}

	/**
	 * Maps the launcher callbacks onto nativeLauncherMiniGameCallback: 0 with "" once launched,
	 * and -1 with the error message on failure. A finished download is only logged.
	 */
	public static void launcherMiniGame(String launcherId) {
		GameBoxManagerTemplate.getInstance().launcherMiniGame(launcherId, new GameBoxLauncherDelegate() {
			@Override
			public void onLaunched() {
				UserGameHelper.nativeLauncherMiniGameCallback(0, "");
			}

			@Override
			public void onError(int errCode, String errMsg) {
				UserApp.LogD(TAG, "启动小游戏失败{code:" + errCode + ", msg:" + errMsg + "}");
				UserGameHelper.nativeLauncherMiniGameCallback(-1, errMsg);
			}

			@Override
			public void onDownloaded(String launcherPath) {
				UserApp.LogD(TAG, "启动小游戏，下载资源成功：" + launcherPath);
			}
		});
	}

	// Oppo超休闲游戏中心接口
	public static boolean canShowOppoGameCenterStatic() {
		// Both values must allow it. The local constant defaults to false and the online value to
		// true, so a missing online key leaves the decision to the local constant.
		boolean canShow = false;

		boolean local = AdsContantReader.getAdsContantValueBool("canShowOppoGameCenter", false);
		boolean online = TypeUtil.ObjectToBooleanDef(getOnlineConfigParams("canShowOppoGameCenter"), true);
		if (local && online) {
			canShow = true;
		}
		UserApp.LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心{local:" + local + ", online:" + online + "}, return:" + canShow);
		return canShow;
	}

	// Oppo超休闲游戏中心接口
	public static void openOppoGameCenterStatic() {
		UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
		Activity baseAct = (Activity) Cocos2dxActivity.getContext();
		// Interstitials are disallowed through setAllowShowInter(false) before the jump is posted
		// to the UI thread. A null or finishing activity is only logged.
		if (baseAct != null && !baseAct.isFinishing()) {
			UserApp.setAllowShowInter(false);
			baseAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PayManagerTemplate.getInstance().jumpLeisureSubject();
				}
			});
		} else {
			UserApp.LogD(TAG, "Activity为空");
		}
	}

	// 结束界面展示大图接口
	public static boolean ShowGameOverBigAdsStatic() {
		// Starts as true. It turns false only for the checked channel with
		// isControlInsterAndBidAds on, and only when an interstitial is ready or already showing.
		boolean isShow = true;
		boolean isHuaWei = UserApp.getAppChannelStatic().contains("huawei");

		if (isHuaWei && isControlInsterAndBidAds()) {
			boolean isReady = AdsManagerTemplate.interstitialIsReadyStatic();
			boolean isShowing = AdsManagerTemplate.getInstance().interstitialIsShow();
			if (isReady || isShowing) {
				isShow = false;
			}
			UserApp.LogD(TAG, "游戏调用，{isReady:" + isReady + ", isShow:" + isShowing + "}");
		}
		UserApp.LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告" + ", return:" + isShow);
		return isShow;
	}

	public static boolean isControlInsterAndBidAds() {
		// The local controlGameOverBigAds must be true and the online value 0, which is also the
		// default when absent; any other online number turns the control off.
		boolean controlGameOverBigAds = AdsContantReader.getAdsContantValueBool("controlGameOverBigAds", false);
		int controlGameOverBigAds_server = TypeUtil.ObjectToIntDef(BaseActivityHelper.getOnlineConfigParams("controlGameOverBigAds"), 0);
		return controlGameOverBigAds && controlGameOverBigAds_server == 0;
	}

	// 获取设备相关参数
	public static String getDeviceInfo() {
		// LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
		// put. Dividing pixels by density gives density-independent sizes, so 1080 px at density
		// 3.0 becomes 360.0. The model label follows isTabletDevice, and the notch and bottom
		// safe-area heights are fixed at 0.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("notchHeight", 0);
		float screenScale = UserApp.curApp().getResources().getDisplayMetrics().density;
		map.put("screenScale", screenScale);
		map.put("pixelHeight", CommonUtil.getScreenHeight(UserApp.curApp()));
		map.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
		map.put("screenWidth", CommonUtil.getScreenWidth(UserApp.curApp()) / screenScale);
		map.put("screenHeight", CommonUtil.getScreenHeight(UserApp.curApp()) / screenScale);
		map.put("pixelWidth", CommonUtil.getScreenWidth(UserApp.curApp()));
		map.put("version", "" + android.os.Build.VERSION.SDK_INT);
		map.put("bottomSafeAreaHeight", 0);
		return new Gson().toJson(map);
	}

	public static boolean isTabletDevice(Context activityContext) {
		// Screens of size LARGE or above are treated as tablets
		return (activityContext.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// 获取系统亮度
	public static int getScreenBrightness() {
		// A missing context returns 50 instead of reading the brightness.
		if (Cocos2dxActivity.getContext() == null) {
			return 50;
		}
		return DBTBrightnessUtil.getScreenBrightness((Activity) Cocos2dxActivity.getContext());
	}

	// 设置系统亮度
	public static void setScreenBrightness(int brightness) {
		// DBTBrightnessUtil runs on the UI thread, and the context is looked up again inside the
		// Runnable. A null context does nothing.
		if (Cocos2dxActivity.getContext() == null) {
			return;
		}
		((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DBTBrightnessUtil.setScreenBrightness((Activity) Cocos2dxActivity.getContext(), brightness);
			}
		});
	}

	public static String getMarketShareUrl() {
		// An online ShareUrl takes priority. Otherwise the store URL is chosen by channel
		// substrings and ends with this app's package name. "" is returned only when there is no
		// app object.
		if (UserApp.curApp() == null) {
			return "";
		}
		String marketUrl = DBTOnlineConfigAgent.getConfigParams("ShareUrl");
		if (TextUtils.isEmpty(marketUrl)) {
			if (UserApp.curApp().getAppChannel().contains("google")
					|| UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				marketUrl = "https://play.google.com/store/apps/details?id=" + UserApp.curApp().getPackageName();
			} else {
				marketUrl = "http://sj.qq.com/myapp/detail.htm?apkName=" + UserApp.curApp().getPackageName();
			}
		}
		return marketUrl;
	}

	//判断游戏华为能否调用pps广告
	public static boolean isHWPPS() {
		// True only for the checked channel with the HWAds constant set.
		String channel = UserApp.getAppChannelStatic();
		if (channel.contains("huawei")) {
			return AdsContantReader.getAdsContantValueBool("HWAds", false);
		}else {
			return false;
		}
	}

	//游戏中存储是否播放音乐资源
	public static boolean gameMusicSwitch(){
		// True only when the game's TagSound integer is exactly 1. A missing key reads as 0 and
		// returns false.
		int tag = Cocos2dxHelper.getIntegerForKey("TagSound", 0);
		UserApp.LogD(TAG, "游戏调用，{TagSound:" + tag);
		return tag == 1;
	}

	//判断是否需要把虚拟按键区域计入高度，并把游戏视图尺寸通知给游戏
	public static void updateGlViewSize(Activity activity){
		// Looks up the system navigation bar height by resource name, in pixels.
		Resources resources = activity.getResources();
		int heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		int navigationBarHeight = resources.getDimensionPixelSize(heightId);
		UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);

		Point size = new Point();
		Point realSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		int visibleHeight = size.y;
		int visibleWidth = size.x;
		int realHeight = visibleHeight;
		int realWidth = visibleWidth;
		// Before API 17 the real size is not read, so it equals the visible size and the height
		// check below leaves the height unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
			realHeight = realSize.y;
			realWidth = realSize.x;
		}

		//手机目前只可能在宽和高中的一个多出虚拟按键部分
		if (realWidth == visibleWidth && (navigationBarHeight + visibleHeight) >= realHeight) {
			// Reached when the width is unchanged and the visible height plus the bar reaches the
			// real height, so the bar's space is counted in. Example: visible 1080x2160, real
			// 1080x2280, bar 120: 2160+120 = 2280, so 2280 is sent. A bar on the side changes the
			// width instead, and the visible height stays.
			visibleHeight = realHeight;
		}

		UserApp.LogD(TAG, "updateGlViewSize width" + visibleWidth + "height" + visibleHeight);
		UserGameHelper.nativeChangeGlViewSize(visibleWidth, visibleHeight);
	}

	public static boolean isSpliteChannelMode() {
		return ChannelUtil.instance().isSpliteChannelMode();
	}

	public static int getNotchHeightStatic() {
		int notchHeight = NotchInScreen.getInstance(Cocos2dxActivity.getContext()).getNotchHeight();
		UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + notchHeight);
		return notchHeight;
	}
}
