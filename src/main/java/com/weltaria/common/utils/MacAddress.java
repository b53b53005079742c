/*
 * Finds a MAC address in two steps: first the wlan0 interface's hardware address, formatted as
 * lowercase colon-separated hex, then WifiManager's connection info. A result equal to the
 * placeholder constant is turned into an empty string, so callers get either another address or
 * "".
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.weltaria.common.UserApp;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 获取设备 mac 地址
 */
public class MacAddress {
	private static final String TAG = "DBT-MacAddress";
	/** 系统不提供真实地址时返回的固定值 */
	private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

	/**
	 * 先取 wlan0 网卡的硬件地址，取不到时取 WifiManager 的地址；都取不到时返回 ""
	 */
	public static String getMac(Context ctx) {
		String mac = getMacByInterface("wlan0");
		// Only an empty result triggers the Wi-Fi fallback. A placeholder coming from wlan0 is
		// blanked, not retried.
		if (mac.isEmpty()) {
			mac = getMacByWifi(ctx);
		}
		if (UNKNOWN_MAC.equals(mac)) {
			mac = "";
		}
		return mac;
	}

	private static String getMacByInterface(String name) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// The name match ignores case, and every other interface is skipped.
				if (!name.equalsIgnoreCase(nif.getName())) {
					continue;
				}
				byte[] bytes = nif.getHardwareAddress();
				if (bytes == null || bytes.length == 0) {
					// An interface without a hardware address ends the search with "", and getMac
					// then tries Wi-Fi.
					return "";
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : bytes) {
					if (sb.length() > 0) {
						sb.append(":");
					}
					// b & 0xff keeps each value positive, so the byte -1 prints as ff.
					sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			UserApp.LogD(TAG, "读取网卡地址失败:" + e.getMessage());
		}
		return "";
	}

	private static String getMacByWifi(Context ctx) {
		try {
			// The Wi-Fi service is looked up on the application context.
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				// Lowercased to match the format of the interface path.
				return info.getMacAddress().toLowerCase(Locale.ENGLISH);
			}
		} catch (Exception e) {
			UserApp.LogD(TAG, "读取WiFi地址失败:" + e.getMessage());
		}
		return "";
	}
}
