/*
 * Lazily created singleton for the guest login made at game start. It always reports failure with
 * ERROR_NO_SDK to a non-null delegate and ignores a null one.
 */
package com.weltaria.common.login;

import android.content.Context;

import com.weltaria.common.UserApp;

/**
 * 快速登录（游戏启动时的登录）
 */
public class LoginUtil {
	private static final String TAG = "DBT-LoginUtil";
	private static LoginUtil instance = null;

	public static synchronized LoginUtil getInstance() {
		if (instance == null) {
			instance = new LoginUtil();
		}
		return instance;
	}

	private LoginUtil() {
	}

	// 快速登录：本包未集成登录SDK，登录结果为失败
	public void gameStartLogin(Context ctx, LoginDelegate delegate) {
		UserApp.LogD(TAG, "快速登录");
		if (delegate != null) {
			delegate.onLoginFailed(DBTLogin.ERROR_NO_SDK, "当前版本不支持快速登录");
		}
	}
}
