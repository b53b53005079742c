/*
 * Routes a login request by type. Guest login goes to LoginUtil, Facebook login goes to the
 * FacebookLoginManager from DBTClient, and any other type fails at once with ERROR_NO_SDK. Results
 * reach the caller through the LoginDelegate.
 */
package com.weltaria.common.login;

import android.content.Context;

import com.weltaria.common.UserApp;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FacebookLoginManager;

/**
 * 游戏登录入口：按登录方式转到对应的登录
 */
public class DBTLogin {
	private static final String TAG = "DBT-Login";

	// 游戏传入的登录方式
	public static final int LOGIN_TYPE_YOUKE = 0;		//游客（快速登录）
	public static final int LOGIN_TYPE_FACEBOOK = 1;	//Facebook

	// 登录失败码：本包没有对应的登录SDK
	public static final int ERROR_NO_SDK = -1;

	public void login(Context ctx, int loginType, LoginDelegate delegate) {
		UserApp.LogD(TAG, "开始登录, loginType = " + loginType);
		switch (loginType) {
			case LOGIN_TYPE_YOUKE:
				LoginUtil.getInstance().gameStartLogin(ctx, delegate);
				break;
			case LOGIN_TYPE_FACEBOOK:
				loginFacebook(ctx, delegate);
				break;
			default:
				// QQ、微信等登录SDK不在本包中
				delegate.onLoginFailed(ERROR_NO_SDK, "不支持的登录方式:" + loginType);
				break;
		}
	}

	public void loginFacebook(Context ctx, LoginDelegate delegate) {
		UserApp.LogD(TAG, "Facebook登录");
		FacebookLoginManager manager = DBTClient.getManager(FacebookLoginManager.class);
		// DBTClient returns null only when neither a registered nor a Test implementation could be
		// created.
		if (manager == null) {
			delegate.onLoginFailed(ERROR_NO_SDK, "Facebook登录不可用");
			return;
		}
		// 没有Facebook SDK时由FacebookLoginManagerTest返回登录失败
		manager.login(ctx, delegate);
	}
}
