/*
 * Implements CertificationManager by writing one debug log line per call; neither method uses the
 * context it receives or shows any dialog, so callers see no effect beyond the log.
 */
package com.weltaria.common.managers;

import android.content.Context;
import android.support.annotation.Keep;

import com.weltaria.common.UserApp;

/***
 * <des>
 * 1. 认证逻辑接口的测试实现类，仅输出日志
 * <des>
 */
@Keep
public class CertificationManagerTest implements CertificationManager {

    /**
     * 开始认证检查
     * @param activityContext
     */
    @Override
    public void startCheck(Context activityContext) {
        UserApp.LogD("CertificationManagerTest startCheck");
    }

    /***
     * 显示限制支付弹框
     * @param activityContext
     */
    @Override
    public void showLimitPayDialog(Context activityContext) {
        UserApp.LogD("CertificationManagerTest showLimitPayDialog");
    }
}
