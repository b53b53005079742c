/*
 * Converts between a 0-100 brightness scale and Android's two representations. One is the window's
 * 0.0-1.0 float, which the setter writes and the getter reads first. The other is the system 0-255
 * setting, which is used only as a fallback when the window has no override.
 */
package com.weltaria.common.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.weltaria.common.UserApp;

/**
 * 屏幕亮度，以 0-100 表示
 */
public class DBTBrightnessUtil {

	private static final String TAG = "DBT-BrightnessUtil";

	// 系统亮度设置的最大值
	private static final int SYSTEM_BRIGHTNESS_MAX = 255;

	/**
	 * 当前窗口亮度；窗口未设置亮度时取系统亮度设置
	 */
	public static int getScreenBrightness(Activity activity) {
		float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
		// A negative window value means the window has no override, so the system setting applies.
		if (windowBrightness >= 0) {
			return Math.round(windowBrightness * 100);
		}
		try {
			int systemBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			// Example: a system value of 128 gives round(50.2), which is 50.
			return Math.round(systemBrightness * 100f / SYSTEM_BRIGHTNESS_MAX);
		} catch (Settings.SettingNotFoundException e) {
			UserApp.LogD(TAG, "获取系统亮度失败:" + e.getMessage());
		}
		// Default returned when the system value cannot be read.
		return 50;
	}

	/**
	 * 设置当前窗口亮度
	 * @param brightness 0-100
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		// The value is clamped, so 150 becomes 100 and -5 becomes 0, which keeps the window value
		// within 0.0-1.0.
		brightness = Math.max(0, Math.min(100, brightness));
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness / 100f;
		activity.getWindow().setAttributes(lp);
		UserApp.LogD(TAG, "设置亮度:" + brightness);
	}
}
