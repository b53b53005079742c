/*
 * Supplies overridable settings; getPermissions returns a new insertion-ordered set of two runtime
 * permissions that subclasses can extend or trim.
 */
package com.weltaria.ad;

import android.Manifest;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可替换配置的模板: ReplaceManager 继承它，按需增减内容。
 */
public class ReplaceManagerTemplate {

    /**
     * 应用启动时需要申请的运行时权限集合(可修改)
     */
    public Set<String> getPermissions() {
        Set<String> permissions = new LinkedHashSet<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }
}
