/*
 * Small HTTP and connectivity helpers, used here by the online-config fetch and the statistics
 * upload. getUrlData builds a UTF-8 form body from the params map and POSTs it with a fixed length
 * and optional headers. It returns the body only for 2xx answers and turns every failure into
 * null, so callers read null as "keep local data". isConnect falls back to the current app when no
 * Context is given, and it answers false whenever the connectivity service is missing or throws.
 */
package com.weltaria.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltaria.common.UserApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络工具
 */
public class NetUtil {
	private static final String TAG = "DBT-NetUtil";
	/**
	 * Timeouts are in milliseconds: 5 s to connect and 10 s per read. Going past either one
	 * throws, which ends in the null return.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;

	/**
	 * 以 POST(表单编码)方式提交参数并返回服务器的应答内容
	 *
	 * @param url     请求地址
	 * @param params  表单参数，可为空
	 * @param headers 请求头，可为空
	 * @return 应答内容；网络错误或应答码不是 2xx 时返回 null
	 */
	public static String getUrlData(String url, Map<String, Object> params, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// A separator goes before every pair but the first, so the pairs a=1 and b="x
					// y" give a=1&b=x+y, in the map's iteration order.
					if (body.length() > 0) {
						body.append("&");
					}
					Object value = entry.getValue();
					// A null value is sent as an empty value (key=), not as the text null.
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
							.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
				}
			}
			// The bytes are computed before connecting so that the exact length can be declared.
			// With null params the body is empty and its length is 0.
			byte[] data = body.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// This is set before the custom headers, so a Content-Type entry in headers replaces
			// it.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			// Fixed-length streaming sends the body without buffering it, and it requires exactly
			// data.length bytes to be written.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			int code = conn.getResponseCode();
			// A non-2xx answer returns null without reading the error stream.
			if (code < 200 || code >= 300) {
				UserApp.LogD(TAG, "请求失败，应答码:" + code + ", url:" + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] bt = new byte[4096];
			int len;
			while ((len = in.read(bt)) != -1) {
				buf.write(bt, 0, len);
			}
			in.close();
			// The bytes are collected first and decoded once, so a multi-byte UTF-8 character
			// split across two 4096-byte reads stays intact.
			return buf.toString("UTF-8");
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a timeout, is logged and mapped to null.
			UserApp.LogD(TAG, "请求出错:" + e + ", url:" + url);
			return null;
		} finally {
			// The connection is released on every path, including the early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isConnect(Context ctx) {
		// A null Context falls back to the current app, and if that is also null the answer is
		// false.
		if (ctx == null) {
			ctx = UserApp.curApp();
		}
		if (ctx == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Only an active network that reports itself connected counts; no active network gives
			// false.
			return info != null && info.isConnected();
		} catch (Exception e) {
			UserApp.LogD(TAG, "获取网络状态出错:" + e.getMessage());
			return false;
		}
	}
}
