/*
 * Receives whether every requested camera or album permission was granted.
 */
package com.weltaria.common.camera;

/**
 * 拍照/相册权限检查结果
 */
public interface ComCheckPermission {
	void onPermissionResult(boolean result);
}
