/*
 * Wraps the runtime-permission round trip for one Activity. requestPermissions asks for whatever
 * the PermissionInterface lists. The Activity must then pass its permission result into
 * requestPermissionsResult, which matches the request code and reports success or failure back to
 * the same interface.
 */
package com.weltaria.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.weltaria.common.UserApp;

/**
 * 运行时权限申请: 申请 PermissionInterface 给出的权限，结果回调给它
 */
public class PermissionHelper {
	private static final String TAG = "DBT-PermissionHelper";

	private final Activity mActivity;
	private final PermissionInterface mPermissionInterface;

	public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
		mActivity = activity;
		mPermissionInterface = permissionInterface;
	}

	/**
	 * 申请权限，没有需要申请的权限时直接回调成功
	 */
	public void requestPermissions() {
		String[] permissions = mPermissionInterface.getPermissions();
		// Before Android 6.0, permissions are granted at install, so success is reported at once,
		// just as it is for a null or empty list.
		if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			UserApp.LogD(TAG, "没有需要申请的权限");
			mPermissionInterface.requestPermissionsSuccess();
			return;
		}
		// The answer arrives asynchronously, in the Activity's onRequestPermissionsResult.
		mActivity.requestPermissions(permissions, mPermissionInterface.getPermissionsRequestCode());
	}

	/**
	 * 处理权限申请结果
	 *
	 * @return 是否是本对象发起的请求(已处理)
	 */
	public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Returning false leaves other request codes to other handlers.
		if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
			return false;
		}
		// 申请被中断时结果为空，按失败处理
		boolean granted = grantResults != null && grantResults.length > 0;
		if (granted) {
			// The loop continues past the first denial so that every refused permission gets
			// logged.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					// Guards against a permissions array that is shorter than grantResults.
					UserApp.LogD(TAG, "权限被拒绝:" + (permissions != null && i < permissions.length ? permissions[i] : ""));
					granted = false;
				}
			}
		}
		if (granted) {
			mPermissionInterface.requestPermissionsSuccess();
		} else {
			mPermissionInterface.requestPermissionsFail();
		}
		return true;
	}
}
