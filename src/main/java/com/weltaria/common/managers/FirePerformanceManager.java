/*
 * Declares the single init hook that a performance-monitoring implementation has to provide.
 */
package com.weltaria.common.managers;

import android.support.annotation.Keep;

/**
 * Firebase 性能监控接口; 实现类按名字注册(DBTClient)，保留以便按名字找到。
 */
@Keep
public interface FirePerformanceManager {
    void init();
}
