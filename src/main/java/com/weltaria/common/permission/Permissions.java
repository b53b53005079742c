/*
 * Filters the permission set from ReplaceManager down to the permissions this process has not yet
 * been granted, which is the list a request needs. When nothing is missing, or the set is null,
 * the result is an empty array, not null.
 */
package com.weltaria.common.permission;

import android.content.pm.PackageManager;
import android.os.Process;

import com.weltaria.ad.ReplaceManager;
import com.weltaria.common.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 应用的权限集合
 */
public class Permissions {

	/**
	 * 权限集合中尚未授予、需要申请的权限
	 */
	public static String[] getPermissions() {
		Set<String> permissions = ReplaceManager.getInstance().getPermissions();
		List<String> list = new ArrayList<String>();
		if (permissions != null) {
			UserApp app = UserApp.curApp();
			for (String permission : permissions) {
				// Each permission is checked against this process's own pid and uid, so the answer
				// reflects the running app.
				if (app.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
					list.add(permission);
				}
			}
		}
		return list.toArray(new String[0]);
	}
}
