/*
 * Unrelated static helpers: install time in seconds, stack-trace text, calendar-day distance,
 * screen size in pixels, and native library loading that only logs failures.
 */
package com.weltaria.common.utils;

import android.content.Context;

import com.weltaria.common.UserApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

/**
 * 通用工具
 */
public class CommonUtil {
	private static final String TAG = "DBT-CommonUtil";

	/**
	 * 安装包时间(秒)：取本安装包装到设备上的时间(最近一次安装或更新)，读取失败返回 0
	 */
	public static long getBuildTime(Context ctx) {
		// The milliseconds from UserApp are divided down to whole seconds with truncation, so
		// 1,234,567 ms becomes 1,234 s.
		return UserApp.getCurrentInstallTime() / 1000;
	}

	/**
	 * 异常的堆栈信息文本
	 */
	public static String getExceptionMsg(Exception e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// printStackTrace writes the full trace, causes included, into the string buffer.
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * 两个时间(毫秒)之间相隔的自然日天数，按本地时区计算；结束日早于开始日时为负数
	 */
	public static long getIntervalDay(long startTime, long endTime) {
		// Both times are first moved to local midnight, so 23:59 on one day and 00:01 on the next
		// are 1 day apart.
		long startDay = getDayStart(startTime);
		long endDay = getDayStart(endTime);
		// 夏令时切换的日子不足或超过 24 小时，四舍五入到整天
		return Math.round((endDay - startDay) / (24.0 * 60 * 60 * 1000));
	}

	private static long getDayStart(long time) {
		// Uses the default time zone, so the same pair of instants can give different counts on
		// devices in different zones.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度(像素)
	 */
	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 加载游戏的 so 库，库不存在时只输出日志
	 */
	public static void loadArmV7Library(Context ctx, String libName) {
		try {
			// Throwable is caught so that a missing library does not crash the caller, which gets
			// no signal of failure beyond the log.
			System.loadLibrary(libName);
			UserApp.LogD(TAG, "加载so库成功:" + libName);
		} catch (Throwable e) {
			// UnsatisfiedLinkError(库不存在) 或 libName 为空
			UserApp.LogD(TAG, "加载so库失败:" + libName + ", " + e);
		}
	}
}
