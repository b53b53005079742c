/*
 * Gives the game one ad entry point whether or not an ad SDK is bundled. getInstance looks up
 * com.weltaria.ad.AdsManager by reflection and returns the result of its getInstance. If that
 * fails, it falls back to this template, whose lifecycle hooks only log and whose interstitial
 * checks return false. Activities forward their lifecycle and result callbacks to whichever
 * instance comes back.
 */
package com.weltaria.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Keep;

import com.weltaria.common.UserApp;

import java.lang.reflect.Method;

/**
 * 广告管理模板，具体实现为 com.weltaria.ad.AdsManager；
 * 没有广告SDK时使用本模板：没有广告准备好，也不展示任何广告
 */
@Keep
public class AdsManagerTemplate {
    protected final static String TAG = "DBT-AdsManagerTemplate";

    /**
     * Each call repeats the reflective lookup. A missing class, a missing method, a failed invoke
     * or a failed cast all end in the catch, and then a new template object is built rather than a
     * shared one.
     */
    public static AdsManagerTemplate getInstance(){
        Class<?> outClass = null;
        Method method = null;
        try {
            outClass = Class.forName("com.weltaria.ad.AdsManager");
            method = outClass.getMethod("getInstance");
            return (AdsManagerTemplate)method.invoke(null);
        } catch (Exception e) {
            // 没有具体的广告实现时使用默认模板
        }
        return new AdsManagerTemplate();
    }

    public AdsManagerTemplate() {
    }

    public void onResume() {
        UserApp.LogD(TAG, "onResume");
    }

    public void onPause() {
        UserApp.LogD(TAG, "onPause");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserApp.LogD(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        UserApp.LogD(TAG, "onConfigurationChanged orientation:" + newConfig.orientation);
    }

    public void exitInterstitial() {
        UserApp.LogD(TAG, "exitInterstitial 没有广告SDK，不显示退出插屏");
    }

    public void onDestory() {
        UserApp.LogD(TAG, "onDestory");
    }

    public void willShowInterstitial() {
        UserApp.LogD(TAG, "willShowInterstitial 没有广告SDK，不显示插屏");
    }

    public boolean interstitialIsShow() {
        return false;
    }

    protected boolean isInterstitialReady() {
        return false;
    }

    public static boolean interstitialIsReadyStatic() {
        // Goes through getInstance, so an AdsManager override of isInterstitialReady decides the
        // answer.
        boolean isReady = getInstance().isInterstitialReady();
        UserApp.LogD(TAG, "插屏是否准备好:" + isReady);
        return isReady;
    }
}
