/*
 * Singleton that tracks whether the screen has a cutout and how tall it is in pixels. The
 * constructor takes a first reading from the default display on API 29+. getNotchInfo refreshes
 * that reading from the Activity window's insets on API 28+, posting to the decor view if the
 * insets are not ready yet, and then calls back with the height. The fields are overwritten only
 * when a cutout object exists, so a later window without one keeps the earlier values.
 */
package com.weltaria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.weltaria.common.UserApp;

/**
 * 刘海屏(显示屏缺口)信息
 */
public class NotchInScreen {
	private static final String TAG = "DBT-NotchInScreen";

	private static NotchInScreen instance = null;

	/** 是否是刘海屏 */
	public boolean hasNotchInScreen = false;
	/** 刘海高度(像素) */
	private int notchHeight = 0;

	public static synchronized NotchInScreen getInstance(Context context) {
		if (instance == null) {
			// The application context is used only by this constructor; contexts passed on later
			// calls are ignored.
			instance = new NotchInScreen(context.getApplicationContext());
		}
		return instance;
	}

	private NotchInScreen(Context context) {
		// 窗口未显示之前，从默认屏幕的缺口信息判断(API 29 起可用)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm == null ? null : wm.getDefaultDisplay();
			if (display != null) {
				setCutout(display.getCutout());
			}
		}
		UserApp.LogD(TAG, "是否刘海屏:" + hasNotchInScreen + ",刘海高度:" + notchHeight);
	}

	/**
	 * 获取刘海信息: 界面窗口的缺口信息就绪后回调刘海高度，没有刘海时为 0
	 */
	public void getNotchInfo(final Activity activity, final NotchInfoListener listener) {
		// Below API 28 there is no cutout API, so the current values (0 unless set earlier) are
		// reported at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			report(listener);
			return;
		}
		final View decorView = activity.getWindow().getDecorView();
		// Non-null insets mean the window is attached, so the answer can be given synchronously.
		if (decorView.getRootWindowInsets() != null) {
			readInsets(decorView.getRootWindowInsets());
			report(listener);
			return;
		}
		// 窗口还未附加，附加后再读取
		decorView.post(new Runnable() {
			@Override
			public void run() {
				// Runs after the view is posted. If the insets are still null, the earlier values
				// are reported.
				readInsets(decorView.getRootWindowInsets());
				report(listener);
			}
		});
	}

	/**
	 * 刘海高度(像素)，没有刘海时为 0
	 */
	public int getNotchHeight() {
		return notchHeight;
	}

	private void readInsets(WindowInsets insets) {
		if (insets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			DisplayCutout cutout = insets.getDisplayCutout();
			if (cutout != null) {
				setCutout(cutout);
			}
		}
	}

	private void setCutout(DisplayCutout cutout) {
		if (cutout == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return;
		}
		// 缺口所在一边的安全距离即刘海高度
		int height = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
				Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
		// The height is the largest of the four safe insets, so top 80 with the others at 0 gives
		// 80; all zeros means no notch.
		hasNotchInScreen = height > 0;
		notchHeight = height;
	}

	private void report(NotchInfoListener listener) {
		UserApp.LogD(TAG, "刘海屏信息，是否刘海屏:" + hasNotchInScreen + ",刘海高度:" + notchHeight);
		if (listener != null) {
			// The callback runs on the calling thread, or on the view's thread when it was posted.
			listener.onComplete(notchHeight);
		}
	}
}
