package com.weltaria.common.managers;

import android.support.annotation.Keep;

import com.weltaria.common.UserApp;

/**
 * Logging-only FireconfigManager stub: no remote config is fetched. It is kept so that it can be
 * resolved by name.
 */
@Keep
public class FireconfigManagerTest implements FireconfigManager {

    @Override
    public void init() {
        UserApp.LogD("FireconfigManagerTest init");
    }
}
