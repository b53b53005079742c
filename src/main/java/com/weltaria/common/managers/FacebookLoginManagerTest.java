package com.weltaria.common.managers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.weltaria.common.UserApp;
import com.weltaria.common.login.DBTLogin;
import com.weltaria.common.login.LoginDelegate;

/**
 * Logging-only FacebookLoginManager stub: there is no Facebook SDK, so a login always answers
 * failed and nobody is ever signed in by it. It is kept so that it can be resolved by name.
 */
@Keep
public class FacebookLoginManagerTest implements FacebookLoginManager {

    @Override
    public void login(Context ctx, LoginDelegate delegate) {
        UserApp.LogD("FacebookLoginManagerTest login");
        delegate.onLoginFailed(DBTLogin.ERROR_NO_SDK, "没有导入Facebook登录SDK");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserApp.LogD("FacebookLoginManagerTest onActivityResult:requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
