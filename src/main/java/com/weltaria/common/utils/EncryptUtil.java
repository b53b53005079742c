/*
 * Encodes text as a time-derived 8-hex-character key followed by the Base64 of the text's UTF-8
 * bytes XORed with that key's characters.
 */
package com.weltaria.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 上传数据编码
 */
public class EncryptUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * 动态编码: 每次按当前时间生成8位十六进制密钥，文本的 UTF-8 字节与密钥逐字节异或后 Base64，
	 * 结果为 "密钥 + Base64"，服务器用前8位密钥即可还原
	 */
	public static String DBT_DynamicEncrypt(String text) {
		if (text == null) {
			return "";
		}
		// The cast keeps the low 32 bits of the millisecond clock, and %08x zero-pads the result
		// to exactly 8 characters, which is the prefix length the receiver reads.
		String key = String.format(Locale.ENGLISH, "%08x", (int) System.currentTimeMillis());
		byte[] keyBytes = key.getBytes(UTF8);
		byte[] data = text.getBytes(UTF8);
		for (int i = 0; i < data.length; i++) {
			// The key bytes repeat every 8 positions along the data.
			data[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return key + Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
