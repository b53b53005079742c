package com.weltaria.common.permission;

/**
 * 权限申请的回调与参数，由申请权限的界面实现
 */
public interface PermissionInterface {

	/**
	 * 权限请求码
	 */
	int getPermissionsRequestCode();

	/**
	 * 需要申请的权限
	 */
	String[] getPermissions();

	/**
	 * 全部授权成功
	 */
	void requestPermissionsSuccess();

	/**
	 * 授权失败(有权限被拒绝)
	 */
	void requestPermissionsFail();
}
