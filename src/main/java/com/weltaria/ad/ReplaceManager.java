/*
 * Lazily created single ReplaceManager on top of ReplaceManagerTemplate; its permission set is the
 * parent's, returned unchanged.
 */
package com.weltaria.ad;

import android.support.annotation.Keep;

import java.util.Set;

@Keep
public class ReplaceManager extends ReplaceManagerTemplate {

    private static volatile ReplaceManager replacemanager = null;

    /**
     * Double-checked locking on the volatile field creates only one instance, even under
     * concurrent first calls.
     */
    public static ReplaceManager getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManager.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManager();
                }
            }
        }
        return replacemanager;
    }

    @Override
    public Set<String> getPermissions() {
        Set<String> permissions = super.getPermissions();

        return permissions;
    }
}
