package com.weltaria.common.managers;

import android.support.annotation.Keep;

import com.weltaria.common.UserApp;

/**
 * Logging-only FirePerformanceManager stub: no performance data is collected. It is kept so that
 * it can be resolved by name.
 */
@Keep
public class FirePerformanceManagerTest implements FirePerformanceManager {

    @Override
    public void init() {
        UserApp.LogD("FirePerformanceManagerTest init");
    }
}
