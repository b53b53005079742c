/*
 * Classifies the device ROM as EMUI or OTHER once per process and caches the answer in romType.
 * The check reads a system property through reflection and also matches the manufacturer name.
 */
package com.weltaria.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.weltaria.common.UserApp;

import java.lang.reflect.Method;

/**
 * 手机系统(ROM)类型
 */
public class OSUtils {

	private static final String TAG = "DBT-OSUtils";

	public enum ROM {
		EMUI,       // 华为
		OTHER
	}

	/**
	 * Null until the first getRomType call; synchronized access means the detection runs once.
	 */
	private static ROM romType = null;

	/**
	 * 有 EMUI 版本属性或厂商为华为/荣耀时为 EMUI，否则为 OTHER
	 */
	public static synchronized ROM getRomType() {
		if (romType != null) {
			return romType;
		}
		// Lowercasing makes the manufacturer match case-insensitive, so "HUAWEI" matches "huawei".
		String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
				|| manufacturer.contains("huawei") || manufacturer.contains("honor")) {
			romType = ROM.EMUI;
		} else {
			romType = ROM.OTHER;
		}
		UserApp.LogD(TAG, "ROM类型:" + romType + ", 厂商:" + Build.MANUFACTURER);
		return romType;
	}

	@SuppressLint("PrivateApi")
	private static String getSystemProperty(String key) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			return (String) get.invoke(c, key);
		} catch (Exception e) {
			// Any reflection failure yields null, which TextUtils.isEmpty treats as an absent
			// property.
			return null;
		}
	}
}
