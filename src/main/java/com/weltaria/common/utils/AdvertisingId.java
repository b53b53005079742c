/*
 * Reads the advertising ID through reflection, so the app builds without Play services, and caches
 * the last good value in app params. getIntance must be called before getGAID because it sets the
 * context. getGAID returns the live ID when one is available, and otherwise the cached ID or an
 * empty string.
 */
package com.weltaria.common.utils;

import android.content.Context;

import com.weltaria.common.UserApp;

import java.lang.reflect.Method;

/**
 * Google 广告ID(GAID)。Google Play 服务按名字加载，没有导入时只用保存过的ID(没有则为"")。
 * 读取会访问服务，需在子线程调用(如安装统计上传线程)。
 */
public class AdvertisingId {
	private static final String TAG = "DBT-AdvertisingId";
	private static final String GAID_KEY = "DBT_GAID";

	private static AdvertisingId instance = null;

	private Context ctx;

	public static synchronized AdvertisingId getIntance(Context ctx) {
		if (instance == null) {
			instance = new AdvertisingId();
		}
		// Every call replaces the stored context with the application context, so the singleton
		// never holds a passed-in Activity.
		instance.ctx = ctx.getApplicationContext();
		return instance;
	}

	/**
	 * 获取广告ID，取到后保存；取不到时返回保存的ID
	 */
	public String getGAID() {
		String saved = UserApp.getSharePrefParamValue(ctx, GAID_KEY, "");
		try {
			Class<?> clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			Object info = clazz.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, ctx);
			Method getId = info.getClass().getMethod("getId");
			String gaid = (String) getId.invoke(info);
			if (gaid != null && !gaid.isEmpty()) {
				// The ID is written only when it changed, which avoids a params write on every
				// call.
				if (!gaid.equals(saved)) {
					UserApp.setSharePrefParamValue(ctx, GAID_KEY, gaid);
				}
				return gaid;
			}
		} catch (ClassNotFoundException e) {
			UserApp.LogD(TAG, "没有导入Google Play服务");
		} catch (Exception e) {
			UserApp.LogD(TAG, "获取广告ID失败:" + e);
		}
		// Reached when the class is missing, when any reflection error occurs, or when the ID is
		// empty.
		return saved;
	}
}
