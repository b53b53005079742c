/*
 * Loads a properties file from the app assets once, as UTF-8, and serves string, boolean and int
 * lookups that fall back to the caller's default when a key is absent. Lookups made while
 * UserApp.curApp() is still null get an empty set that is not cached, so the file is read on a
 * later call.
 */
package com.weltaria.common;

import com.weltaria.common.utils.TypeUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取应用常量配置(assets/DBTContant.properties)，未配置的键返回调用者给出的默认值
 */
public class ContantReader {
	public static final String CONTANT_FILE = "DBTContant.properties";
	private static Properties contants = null;

	/**
	 * A failed read still caches whatever was loaded, possibly nothing, so the file is not read
	 * again after an error.
	 */
	private static synchronized Properties getContants() {
		if (contants == null) {
			Properties props = new Properties();
			UserApp app = UserApp.curApp();
			if (app != null) {
				try {
					InputStream in = app.getAssets().open(CONTANT_FILE);
					props.load(new InputStreamReader(in, "UTF-8"));
					in.close();
				} catch (Exception e) {
					UserApp.LogD("常量配置文件读取失败:" + e.getMessage());
				}
				contants = props;
			} else {
				// 应用尚未就绪，本次使用默认值，下次再读
				return props;
			}
		}
		return contants;
	}

	public static String getAdsContantValueString(String key, String def) {
		return getContants().getProperty(key, def);
	}

	public static boolean getAdsContantValueBool(String key, boolean def) {
		return TypeUtil.ObjectToBooleanDef(getContants().getProperty(key), def);
	}

	public static int getAdsContantValueInt(String key, int def) {
		return TypeUtil.ObjectToIntDef(getContants().getProperty(key), def);
	}
}
