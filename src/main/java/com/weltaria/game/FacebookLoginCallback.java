/*
 * Delivers the result of the login that FacebookLoginRunnable starts to
 * UserGameHelper.loginCallback. On success it sends status 1 with the UserInfo text from
 * toString(ctx); on failure it sends status 0 with the message, and the error code only reaches
 * the log.
 */
package com.weltaria.game;

import android.content.Context;

import com.weltaria.common.UserApp;
import com.weltaria.common.login.LoginDelegate;
import com.weltaria.common.login.UserInfo;

class FacebookLoginCallback implements LoginDelegate{
	final FacebookLoginRunnable outer;
	private final Context ctx;

	FacebookLoginCallback(FacebookLoginRunnable outer, Context ctx) {
		this.outer = outer;
		this.ctx = ctx;
	}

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
}
