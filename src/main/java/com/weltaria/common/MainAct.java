/*
 * Base activity that registers itself with the current UserApp as the main activity when it is
 * created.
 */
package com.weltaria.common;

import android.os.Bundle;

/**
 * 主界面基类: 创建时登记为应用的主界面，结束应用(UserApp.exitApp)时由 finishAct 关闭
 */
public class MainAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserApp.curApp().setMainAct(this);
    }
}
