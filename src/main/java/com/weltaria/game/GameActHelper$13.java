package com.weltaria.game;

import android.content.Context;

import com.weltaria.common.login.DBTLogin;
import com.weltaria.common.login.LoginDelegate;

/**
 * Posted to the UI thread by loginFacebookStatic; it starts the Facebook login with the captured
 * context.
 */
class GameActHelper$13 implements Runnable{
	private final Context ctx ;

	GameActHelper$13(Context context){
		this.ctx = context;
	}

	public void run() {

		LoginDelegate loginDelegate = new GameActHelper$13$1(this, ctx);
		new DBTLogin().loginFacebook(ctx, loginDelegate);
	}
}
