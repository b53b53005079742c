/*
 * Gives the resource zip download URL from a shared instance. It uses the online config value when
 * that is non-empty, then the ServerURL constant, and an empty string when neither is set.
 */
package com.weltaria.game;

import android.content.Context;
import android.text.TextUtils;

import com.weltaria.ad.AdsContantReader;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;

/**
 * 游戏资源zip下载地址
 */
public class GameResRootUrl {

	private static final String TAG = "DBT-GameResRootUrl";

	// 在线参数中的资源下载地址
	private static final String ONLINE_KEY = "GameResRootUrl";

	private static GameResRootUrl instance = null;

	public static synchronized GameResRootUrl getInstance() {
		if (instance == null) {
			instance = new GameResRootUrl();
		}
		return instance;
	}

	/**
	 * 优先使用在线参数配置的地址，没有时使用常量配置的服务器地址(ServerURL)
	 */
	public String getDownloadUrl(Context ctx) {
		String url = BaseActivityHelper.getOnlineConfigParams(ctx, ONLINE_KEY);
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to ServerURL.
		if (TextUtils.isEmpty(url)) {
			url = AdsContantReader.getAdsContantValueString("ServerURL", "");
		}
		UserApp.LogD(TAG, "资源下载地址:" + url);
		return url;
	}
}
