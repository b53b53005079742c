/*
 * Runnable, posted to the UI thread, that starts DBTLogin.loginFacebook with a
 * FacebookLoginCallback; that callback reports the outcome to the game.
 */
package com.weltaria.game;

import android.content.Context;

import com.weltaria.common.login.DBTLogin;
import com.weltaria.common.login.LoginDelegate;

class FacebookLoginRunnable implements Runnable{
	private final Context ctx ;

	FacebookLoginRunnable(Context context){
		this.ctx = context;
	}

	public void run() {

		LoginDelegate loginDelegate = new FacebookLoginCallback(this, ctx);
		new DBTLogin().loginFacebook(ctx, loginDelegate);
	}
}
