package com.weltaria.game;

import android.content.Context;

import com.weltaria.common.login.DBTLogin;
import com.weltaria.common.login.LoginDelegate;

/**
 * Posted to the UI thread by loginComStatic; it starts the login of the given type with the
 * captured context.
 */
class GameActHelper$12 implements Runnable{
	private final Context ctx;
	private final int loginType;

	GameActHelper$12(Context context, int loginType){
		this.ctx = context;
		this.loginType = loginType;
	}

	public void run() {

		LoginDelegate loginDelegate = new GameActHelper$12$1(this, ctx);
		new DBTLogin().login(ctx, loginType, loginDelegate);
	}
}
