package com.weltaria.common.managers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.weltaria.common.login.LoginDelegate;

/**
 * Facebook 登录接口; 实现类按名字注册(DBTClient)，保留以便按名字找到。
 */
@Keep
public interface FacebookLoginManager {
    /**
     * 开始登录，结果由 delegate 返回(DBTLogin.loginFacebook)
     */
    void login(Context ctx, LoginDelegate delegate);

    /**
     * 登录界面返回的结果，由游戏界面的 onActivityResult 转交
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
