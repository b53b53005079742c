package com.weltaria.common.ct;

import android.content.Context;

import com.weltaria.common.UserApp;

/**
 * 资源URL工具
 */
public class CtUrlHelper {
	private static final String TAG = "DBT-CtUrlHelper";
	private static final String RES_SCHEME = "res://";

	/**
	 * 按 "res://类型/名称"(如 res://drawable/cl_huawei)在应用包中查找资源ID，没有时返回0
	 */
	public static int getAndroidResourceIdOfURL(String url) {
		if (url == null || !url.startsWith(RES_SCHEME)) {
			return 0;
		}
		String path = url.substring(RES_SCHEME.length());
		int slash = path.indexOf('/');
		if (slash <= 0 || slash == path.length() - 1) {
			return 0;
		}
		String type = path.substring(0, slash);
		String name = path.substring(slash + 1);
		Context ctx = UserApp.curApp();
		if (ctx == null) {
			return 0;
		}
		// getIdentifier also returns 0 when no such resource exists.
		int id = ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
		UserApp.LogD(TAG, url + " -> " + id);
		return id;
	}
}
