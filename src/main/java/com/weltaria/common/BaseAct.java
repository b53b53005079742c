/*
 * Base activity that ties each screen's lifecycle into UserApp. It restores app info on create and
 * saves it before the system stores instance state. It forwards resume to UserApp and the helper
 * template and forwards pause to the helper. After creation it calls the subclass hook
 * initControls.
 */
package com.weltaria.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面基类: 欢迎页与游戏界面都继承它。
 * 布局建好之后调用一次 initControls; 前后台切换交给 UserApp 与 UserAppHelperTemplate。
 */
public class BaseAct extends Activity {
	private static final String TAG = "DBT-BaseAct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进程被回收后重建界面时，恢复之前保存的用户属性与全局参数(只恢复一次)
		UserApp.curApp().restoreAppInfo();
	}

	/**
	 * onCreate 之后(子类已 setContentView)才初始化控件，每个界面实例只调用一次
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		UserApp.LogD(TAG, getClass().getName() + " initControls");
		// onPostCreate runs after onCreate and onStart, so a subclass's layout is already set when
		// initControls runs.
		initControls();
	}

	/**
	 * 初始化控件，由子类实现
	 */
	protected void initControls() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 界面可能被回收，先保存用户属性与全局参数
		UserApp.curApp().saveAppInfo();
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserApp.curApp().onResume(this);
		UserAppHelperTemplate.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		UserAppHelperTemplate.getInstance().onPause(this);
		super.onPause();
	}

	/**
	 * 关闭当前界面
	 */
	public void finishAct() {
		UserApp.LogD(TAG, getClass().getName() + " finishAct");
		finish();
	}
}
