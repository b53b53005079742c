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
		MIUI,       // 小米
		FLYME,      // 魅族
		COLOROS,    // OPPO
		FUNTOUCHOS, // vivo
		OTHER
	}

	private static ROM romType = null;

	/**
	 * 先看各系统特有的版本属性，没有时按厂商判断，都不符合为 OTHER
	 */
	public static synchronized ROM getRomType() {
		if (romType != null) {
			return romType;
		}
		if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
			romType = ROM.EMUI;
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
			romType = ROM.MIUI;
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
			romType = ROM.COLOROS;
		} else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
			romType = ROM.FUNTOUCHOS;
		} else if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
			romType = ROM.FLYME;
		} else {
			String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
			if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
				romType = ROM.EMUI;
			} else if (manufacturer.contains("xiaomi")) {
				romType = ROM.MIUI;
			} else if (manufacturer.contains("meizu")) {
				romType = ROM.FLYME;
			} else if (manufacturer.contains("oppo")) {
				romType = ROM.COLOROS;
			} else if (manufacturer.contains("vivo")) {
				romType = ROM.FUNTOUCHOS;
			} else {
				romType = ROM.OTHER;
			}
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
			return null;
		}
	}
}
