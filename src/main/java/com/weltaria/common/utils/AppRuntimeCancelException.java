/*
 * Subclass that lets a cancellation be told apart, by its type, from other AppRuntimeException
 * failures.
 */
package com.weltaria.common.utils;

/**
 * 任务取消(UserApp.isTaskCancelMessage 把它当作取消信息，而不是错误)
 */
public class AppRuntimeCancelException extends AppRuntimeException {
	private static final long serialVersionUID = 1L;

	public AppRuntimeCancelException(String msg) {
		super(msg);
	}
}
