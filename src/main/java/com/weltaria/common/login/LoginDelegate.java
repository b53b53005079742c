/*
 * Callback that receives either the logged-in user or an error code and message.
 */
package com.weltaria.common.login;

/**
 * 登录结果回调
 */
public interface LoginDelegate {
	void onLoginSuccess(UserInfo info);

	void onLoginFailed(int errorCode, String message);
}
