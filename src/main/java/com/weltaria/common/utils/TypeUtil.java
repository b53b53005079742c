/*
 * Converts loosely typed values to strings, ints and booleans, and returns null or the caller's
 * default for null or unreadable input instead of throwing.
 */
package com.weltaria.common.utils;

/**
 * 类型转换工具
 */
public class TypeUtil {

	public static String ObjectToString(Object obj) {
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	public static String ObjectToString(int value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(long value) {
		return String.valueOf(value);
	}

	/**
	 * 转换为整数，无法转换时返回默认值
	 */
	public static int ObjectToIntDef(Object obj, int def) {
		if (obj == null) {
			return def;
		}
		// intValue narrows, so 3.9 gives 3 and a Long beyond int range wraps instead of falling
		// back to def.
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		try {
			// Other objects are parsed from their trimmed text, so " 42 " gives 42, while "4.2" or
			// "" throws and returns def.
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * 转换为布尔值，"true"/"1" 为真，"false"/"0" 为假，其他返回默认值
	 */
	public static boolean ObjectToBooleanDef(Object obj, boolean def) {
		if (obj == null) {
			return def;
		}
		if (obj instanceof Boolean) {
			return (Boolean) obj;
		}
		String value = obj.toString().trim();
		// Only these exact texts count, with case ignored for true and false: "1" is true, but
		// "01" or "yes" fall through to def.
		if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
			return false;
		}
		return def;
	}
}
