/*
 * Keeps one shared instance that holds the device's Bluetooth adapter. init looks the adapter up
 * and, when Bluetooth is off, starts an enable request tagged REQUEST_ENABLE_BT. The host activity
 * has to pass its results to onActivityResult, which only logs the user's answer. disconnect only
 * drops the adapter reference.
 */
package com.weltaria.game;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.weltaria.common.UserApp;

/**
 * 蓝牙联网游戏：进入游戏时确保蓝牙已开启
 */
public class BluetoothLibrary {

	private static final String TAG = "DBT-BluetoothLibrary";

	// 请求开启蓝牙的 requestCode
	public static final int REQUEST_ENABLE_BT = 9921;

	private static BluetoothLibrary instance = null;

	private BluetoothAdapter mAdapter;

	/**
	 * Lazily creates the instance; synchronized so concurrent first calls get the same object.
	 */
	public static synchronized BluetoothLibrary getInstance() {
		if (instance == null) {
			instance = new BluetoothLibrary();
		}
		return instance;
	}

	/**
	 * 取得蓝牙适配器，蓝牙未开启时请求用户开启
	 */
	public void init(Activity activity) {
		BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
		// A missing manager or adapter leaves mAdapter null, and init stops at the next check.
		mAdapter = (manager == null) ? null : manager.getAdapter();
		if (mAdapter == null) {
			UserApp.LogD(TAG, "设备不支持蓝牙");
			return;
		}
		// Without Bluetooth permission, isEnabled or the request can throw SecurityException; it
		// is logged and init returns normally.
		try {
			if (mAdapter.isEnabled()) {
				UserApp.LogD(TAG, "蓝牙已开启");
			} else {
				UserApp.LogD(TAG, "蓝牙未开启，请求开启");
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				activity.startActivityForResult(intent, REQUEST_ENABLE_BT);
			}
		} catch (SecurityException e) {
			UserApp.LogD(TAG, "没有蓝牙权限:" + e.getMessage());
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes belong to other screens and are left alone.
		if (requestCode != REQUEST_ENABLE_BT) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			UserApp.LogD(TAG, "用户已开启蓝牙");
		} else {
			UserApp.LogD(TAG, "用户未开启蓝牙 resultCode:" + resultCode);
		}
	}

	/**
	 * 释放 init 取得的蓝牙适配器
	 */
	public void disconnect() {
		UserApp.LogD(TAG, "断开蓝牙");
		mAdapter = null;
	}
}
