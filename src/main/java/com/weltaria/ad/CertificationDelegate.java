package com.weltaria.ad;

/**
 * 实名认证回调
 */
public interface CertificationDelegate {
    /**
     * 跳过认证
     * @param code 跳过原因，0 表示不需要认证
     */
    void onSkip(int code);
}
