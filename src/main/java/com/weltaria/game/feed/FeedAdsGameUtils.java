/*
 * Shared instance whose two ad setup calls only write a log line. The activity is not used, so
 * repeated calls do nothing beyond logging.
 */
package com.weltaria.game.feed;

import android.app.Activity;

import com.weltaria.common.UserApp;

/**
 * 游戏内信息流广告(视频、结束界面大图)；当前版本没有广告SDK，只记录调用
 */
public class FeedAdsGameUtils {

	private static final String TAG = "DBT-FeedAdsGameUtils";

	private static FeedAdsGameUtils instance = null;

	public static synchronized FeedAdsGameUtils getInstance() {
		if (instance == null) {
			instance = new FeedAdsGameUtils();
		}
		return instance;
	}

	public void initVideoAds(Activity activity) {
		UserApp.LogD(TAG, "initVideoAds 没有广告SDK，不加载信息流视频广告");
	}

	public void initGameOverBigAds(Activity activity) {
		UserApp.LogD(TAG, "initGameOverBigAds 没有广告SDK，不加载结束界面大图广告");
	}
}
