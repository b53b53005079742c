/*
 * Unchecked exception that carries only a message; it is the base of the cancel variant.
 */
package com.weltaria.common.utils;

/**
 * 应用运行时错误
 */
public class AppRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AppRuntimeException(String msg) {
		super(msg);
	}
}
