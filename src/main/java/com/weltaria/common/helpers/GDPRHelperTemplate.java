/*
 * Chooses once between a GDPRHelper instance obtained by reflection and this template. It then
 * answers whether consent handling applies and shows a privacy dialog. The template treats an
 * empty or "ot" channel region as inside the EEA or unknown. Its dialog shows the online PolicyUrl
 * value, with a button to open it when one is configured. isShowDialog stops a second dialog while
 * one is open.
 */
package com.weltaria.common.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;

import java.lang.reflect.Method;

/**
 * GDPR 辅助模板: 有具体实现(com.weltaria.common.helpers.GDPRHelper)时使用它，
 * 否则使用本模板: 按渠道地区判断是否需要 GDPR，并以对话框展示隐私政策。
 */
public class GDPRHelperTemplate {
	private static final String TAG = "DBT-GDPRHelper";

	private static GDPRHelperTemplate instance = null;

	public static synchronized GDPRHelperTemplate getInstance() {
		if (instance == null) {
			try {
				Class<?> outClass = Class.forName("com.weltaria.common.helpers.GDPRHelper");
				Method method = outClass.getMethod("getInstance");
				// Any failure, including a missing class or method or an instance of the wrong
				// type, falls back to the template; the result is cached either way.
				instance = (GDPRHelperTemplate) method.invoke(null);
			} catch (Exception e) {
				// 没有具体的GDPR实现时使用默认模板
				instance = new GDPRHelperTemplate();
			}
		}
		return instance;
	}

	/** GDPR 对话框是否正在显示 */
	private boolean isShowDialog = false;

	/**
	 * 是否正在显示 GDPR 对话框
	 */
	public boolean isShowGDPRDialog() {
		return isShowDialog;
	}

	/**
	 * 用户是否位于欧洲经济区或地区未知。
	 * 渠道地区只区分 cn/us/ja/tw，其余都是 ot(未知)，按需要 GDPR 处理。
	 */
	public boolean isRequestLocationInEeaOrUnknown(Context ctx) {
		String local = UserApp.curApp().getChannelLocal();
		// For example, "ot" or an empty region gives true, while "cn" or "us" gives false.
		boolean inEeaOrUnknown = TextUtils.isEmpty(local) || "ot".equals(local);
		UserApp.LogD(TAG, "渠道地区:" + local + ",是否欧洲经济区或未知:" + inEeaOrUnknown);
		return inEeaOrUnknown;
	}

	/**
	 * 在应用内显示 GDPR(隐私政策)对话框
	 */
	public void showGDPRInApp(final Context ctx) {
		// The dialog needs a live Activity window, so any other context or a finishing activity is
		// refused.
		if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
			UserApp.LogD(TAG, "没有可显示GDPR对话框的界面");
			return;
		}
		if (isShowDialog) {
			return;
		}
		final String url = BaseActivityHelper.getOnlineConfigParams(ctx, "PolicyUrl");
		StringBuilder msg = new StringBuilder("我们会收集您的设备信息，用于游戏统计与改进服务。");
		if (!TextUtils.isEmpty(url)) {
			msg.append("\n隐私政策：").append(url);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("隐私政策");
		builder.setMessage(msg.toString());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		if (!TextUtils.isEmpty(url)) {
			builder.setNeutralButton("查看", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BaseActivityHelper.gotoUrl(ctx, url);
				}
			});
		}
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dismissing the dialog, by a button or otherwise, clears the flag so the dialog
				// can be shown again.
				isShowDialog = false;
			}
		});
		isShowDialog = true;
		builder.show();
		UserApp.LogD(TAG, "显示GDPR对话框");
	}
}
