/*
 * Each method is a one-line bridge that calls Cocos2dxNative.call with its callback name first and
 * its arguments after, in the same order and unconverted. Changing a name string or the argument
 * order changes what the game receives, even when the Java method itself stays the same.
 */
package com.weltaria.game;

import android.support.annotation.Keep;

import org.cocos2dx.lib.Cocos2dxNative;

/**
 * 把 Java 层的结果回调给游戏（native 层），方法名即游戏端接收的回调名
 */
@Keep
public class UserGameHelper {

	// 评论完成
	public static void afterComment() {
		Cocos2dxNative.call("afterComment");
	}

	// 分享结果
	public static void afterShareApp(int isSuccess) {
		Cocos2dxNative.call("afterShareApp", isSuccess);
	}

	// 拍照/相册权限结果
	public static void cameraAlbumPermissionCallback(boolean result) {
		// The boolean is passed as a boolean, not converted to 0 or 1 as afterShareApp's int is.
		Cocos2dxNative.call("cameraAlbumPermissionCallback", result);
	}

	// 二维码生成完成，返回图片路径
	public static void createQRcodeCallback(String path) {
		Cocos2dxNative.call("createQRcodeCallback", path);
	}

	// 订阅查询结果
	public static void getSubscriptionResultCallBack(String orderId, int result) {
		Cocos2dxNative.call("getSubscriptionResultCallBack", orderId, result);
	}

	// 拍照/相册图片路径
	public static void imagePickCallback(String path) {
		Cocos2dxNative.call("imagePickCallback", path);
	}

	// 登录结果：1 成功（用户信息），0 失败（错误信息）
	public static void loginCallback(int result, String msg) {
		// Both login callbacks call this: 1 with the user info's toString(ctx) text, 0 with the
		// failure message.
		Cocos2dxNative.call("loginCallback", result, msg);
	}

	// 游戏视图尺寸变化
	public static void nativeChangeGlViewSize(int width, int height) {
		Cocos2dxNative.call("nativeChangeGlViewSize", width, height);
	}

	// 启动小游戏结果
	public static void nativeLauncherMiniGameCallback(int code, String msg) {
		Cocos2dxNative.call("nativeLauncherMiniGameCallback", code, msg);
	}

	// 支付结果上报
	public static void trackPayResultToServer(String orderId, String status, String msg, long time) {
		// PayTest expects a delivered order to produce a call whose text starts
		// "trackPayResultToServer(o1, 3, , ", meaning status 3 and an empty message, with the time
		// appended.
		Cocos2dxNative.call("trackPayResultToServer", orderId, status, msg, time);
	}

	// 平台支付结果上报
	public static void trackPlatPayResultToServer(String orderId, String status, String msg, String pltOrderNum, long time, String extra) {
		Cocos2dxNative.call("trackPlatPayResultToServer", orderId, status, msg, pltOrderNum, time, extra);
	}
}
