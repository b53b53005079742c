/*
 * Keeps server-provided key/value parameters in a private SharedPreferences file.
 * updateOnlineConfig posts app identity fields to ServerURL plus /onlineconfig on the app thread
 * pool and, on a valid answer, replaces the stored set. getConfigParams only ever reads the stored
 * set, so new values appear once a fetch has committed and remain available on offline restarts.
 * Any failure leaves the previous values untouched.
 */
package com.weltaria.common.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltaria.common.ContantReader;
import com.weltaria.common.UserApp;
import com.weltaria.common.net.NetUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 在线参数：从服务器(常量 ServerURL)拉取，最后一次成功的应答保存在本地，
 * 读取时只读本地保存的值，离线或未拉取到时为 ""
 */
public class DBTOnlineConfigAgent {
	private static final String TAG = "DBT-OnlineConfig";
	/**
	 * 保存在线参数的 SharedPreferences 文件
	 */
	private static final String PREFS_NAME = "DBT_ONLINE_CONFIG";
	private static final String URL_PATH = "/onlineconfig";

	/**
	 * 在线程池中拉取在线参数。应答格式: {"resultCode":0,"data":{"参数名":"参数值",...}}，
	 * resultCode>=0 时用 data 替换本地保存的全部参数，否则保留原有参数
	 */
	public static void updateOnlineConfig(final UserApp app) {
		// An empty ServerURL skips the fetch entirely, and reads keep returning the last saved
		// values.
		final String serverURL = ContantReader.getAdsContantValueString("ServerURL", "");
		if (TextUtils.isEmpty(serverURL)) {
			UserApp.LogD(TAG, "没有配置ServerURL，使用本地保存的在线参数");
			return;
		}
		app.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("appkey", app.getAppKey());
				params.put("pkg", app.getPackageName());
				params.put("channel", app.getAppChannel());
				params.put("ver", UserApp.getVersionName(app));
				// This runs off the calling thread, so the caller gets no result, and reads made
				// before the commit still see the old values.
				String result = NetUtil.getUrlData(serverURL + URL_PATH, params, null);
				if (result == null) {
					UserApp.LogD(TAG, "拉取在线参数失败，使用本地保存的在线参数");
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// A missing resultCode counts as -1, so an answer without one is rejected.
					if (json.optInt("resultCode", -1) < 0) {
						UserApp.LogD(TAG, "在线参数应答无效:" + result);
						return;
					}
					JSONObject data = json.optJSONObject("data");
					// clear() on the editor drops every old key before the new ones are written,
					// so parameters absent from data disappear, and a valid answer with no data
					// object empties the store.
					SharedPreferences.Editor editor = getPrefs(app).edit().clear();
					if (data != null) {
						Iterator<String> keys = data.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							// Non-string values are stored in their string form; for example, the
							// number 3 becomes "3".
							editor.putString(key, data.optString(key, ""));
						}
					}
					// commit writes synchronously, which blocks only this pool thread.
					editor.commit();
					UserApp.LogD(TAG, "在线参数更新成功:" + data);
				} catch (Exception e) {
					UserApp.LogD(TAG, "在线参数解析失败:" + e.getMessage());
				}
			}
		});
	}

	/**
	 * 读取本地保存的在线参数，没有时返回 ""
	 */
	public static String getConfigParams(String key) {
		return getConfigParams(UserApp.curApp(), key);
	}

	public static String getConfigParams(Context ctx, String key) {
		if (ctx == null) {
			ctx = UserApp.curApp();
		}
		// A null key, or no Context at all, returns the same empty string as an unknown key.
		if (ctx == null || key == null) {
			return "";
		}
		return getPrefs(ctx).getString(key, "");
	}

	private static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
