package com.weltaria.game;

import android.content.Context;

import com.weltaria.common.login.DBTLogin;
import com.weltaria.common.login.LoginDelegate;

/**
 * Posted to the UI thread by loginComStatic; it starts the login of the given type with the
 * captured context.
 */
class LoginRunnable implements Runnable{
	private final Context ctx;
	private final int loginType;

	LoginRunnable(Context context, int loginType){
		this.ctx = context;
		this.loginType = loginType;
	}

	public void run() {

		LoginDelegate loginDelegate = new LoginCallback(this, ctx);
		new DBTLogin().login(ctx, loginType, loginDelegate);
	}
}
