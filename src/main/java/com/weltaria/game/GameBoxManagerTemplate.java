/*
 * Looks up com.weltaria.game.GameBoxManager by reflection and returns its getInstance result. If
 * the class, the method, the call or the cast fails, it returns a new template instead, and that
 * template's launch always reports ERROR_NO_GAME_BOX to the delegate.
 */
package com.weltaria.game;

import android.support.annotation.Keep;

import com.weltaria.common.UserApp;

import java.lang.reflect.Method;

/**
 * 小游戏盒子模板，具体实现为 com.weltaria.game.GameBoxManager；
 * 没有小游戏盒子时使用本模板，启动小游戏直接回调失败
 */
@Keep
public class GameBoxManagerTemplate {

	protected static final String TAG = "DBT-GameBoxManagerTemplate";

	// 没有小游戏盒子
	public static final int ERROR_NO_GAME_BOX = -1;

	public static GameBoxManagerTemplate getInstance() {
		try {
			Class<?> outClass = Class.forName("com.weltaria.game.GameBoxManager");
			Method method = outClass.getMethod("getInstance");
			// The found class has to extend this template, otherwise the cast throws and the
			// fallback is used.
			return (GameBoxManagerTemplate) method.invoke(null);
		} catch (Exception e) {
			// 没有具体的小游戏盒子实现时使用默认模板
		}
		return new GameBoxManagerTemplate();
	}

	public void launcherMiniGame(String launcherId, GameBoxLauncherDelegate delegate) {
		UserApp.LogD(TAG, "启动小游戏 launcherId:" + launcherId + "，当前版本没有小游戏盒子");
		// With a null delegate the launch only logs.
		if (delegate != null) {
			delegate.onError(ERROR_NO_GAME_BOX, "当前版本不支持小游戏");
		}
	}
}
