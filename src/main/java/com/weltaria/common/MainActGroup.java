/*
 * ActivityGroup-based base activity that registers itself as the app's main activity when created
 * and can be closed through finishAct, which logs its class name before finishing.
 */
package com.weltaria.common;

import android.app.ActivityGroup;
import android.os.Bundle;

/**
 * 多页主界面基类(ActivityGroup): 创建时登记为应用的主界面，结束应用(UserApp.exitApp)时由 finishAct 关闭
 */
@SuppressWarnings("deprecation")
public class MainActGroup extends ActivityGroup {
    private static final String TAG = "DBT-MainActGroup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserApp.curApp().setMainAct(this);
    }

    /**
     * 关闭主界面
     */
    public void finishAct() {
        UserApp.LogD(TAG, getClass().getName() + " finishAct");
        finish();
    }
}
