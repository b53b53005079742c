/*
 * Shares text through the system chooser, using the activity stored by init. shareApp reports 1 to
 * the callback once the chooser starts. It reports 0 when init was not called, the activity is
 * finishing, or starting the chooser throws.
 */
package com.weltaria.share;

import android.app.Activity;
import android.content.Intent;

import com.weltaria.common.UserApp;

/**
 * 游戏分享。本包没有ShareSDK，分享走系统分享面板
 */
public class DBTShare {
	private static final String TAG = "DBT-Share";
	private static DBTShare instance = null;

	private Activity mActivity;

	public interface ShareCallback {
		// isSuccess: 1 分享面板已打开，0 失败
		void callback(int isSuccess);
	}

	public static synchronized DBTShare getInstance() {
		if (instance == null) {
			instance = new DBTShare();
		}
		return instance;
	}

	private DBTShare() {
	}

	public void init(Activity act) {
		mActivity = act;
	}

	public void shareApp(final String text, final ShareCallback callback) {
		// Read once into a local so the posted runnable uses the activity that was checked here.
		final Activity act = mActivity;
		// This failure is reported on the caller's thread; every other result arrives on the UI
		// thread.
		if (act == null || act.isFinishing()) {
			UserApp.LogD(TAG, "分享失败：未初始化");
			if (callback != null) {
				callback.callback(0);
			}
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int result = 0;
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, text);
					// 离开游戏去分享，不显示插屏
					UserApp.setAllowShowInter(false);
					act.startActivity(Intent.createChooser(intent, "分享到"));
					result = 1;
				} catch (Exception e) {
					UserApp.LogD(TAG, "分享失败：" + e.getMessage());
				}
				UserApp.LogD(TAG, "分享：" + text + ", result = " + result);
				if (callback != null) {
					callback.callback(result);
				}
			}
		});
	}
}
