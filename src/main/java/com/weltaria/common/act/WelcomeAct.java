/*
 * Runs the splash screen: onCreate clears saved app info, starts the app and builds an
 * orientation-dependent layout with a channel logo and a registration text block. When BaseAct's
 * initControls hook fires, checkPermission either runs the runtime-permission flow through
 * PermissionHelper or skips it, and every outcome ends in theHelper.init(this). Lifecycle
 * callbacks start, pause and stop the helper's progress animation, and finish or onDestroy tear it
 * down and null theHelper so later calls become no-ops. initSuccess routes to the guide or main
 * screen, initFail shows an error only if initAppTask never ran, and both then finish.
 */
package com.weltaria.common.act;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltaria.common.BaseAct;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.ContantReader;
import com.weltaria.common.R;
import com.weltaria.common.UserApp;
import com.weltaria.common.ct.CtUrlHelper;
import com.weltaria.common.helpers.GDPRHelperTemplate;
import com.weltaria.common.permission.PermissionHelper;
import com.weltaria.common.permission.PermissionInterface;
import com.weltaria.common.permission.Permissions;
import com.weltaria.common.utils.NotchInScreen;
import com.weltaria.common.utils.NotchInfoListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WelcomeAct extends BaseAct implements PermissionInterface{
	private static final String TAG = "DBT-WelcomeAct";
	/**
	 * Set to null by finish and onDestroy, so every use checks for null first.
	 */
	protected WelcomeActHelper theHelper = new WelcomeActHelper();
	/**
	 * Stays 0 until initAppTask sets it to 1; initFail shows its error toast only while it is
	 * still 0.
	 */
	public int bIsInitReady = 0;
	public SharedPreferences isFirstSettings;

	@Override
	public void onCreate(Bundle savedBundle) {
		// Runs before super.onCreate, so the saved info is cleared before any setup in the
		// superclass.
		UserApp.curApp().clearSaveAppInfo();
		super.onCreate(savedBundle);
		UserApp.curApp().onAppStart();
		initLayout();
	}

	/***
	 * 设置界面布局
	 *
	 */
	private void initLayout() {
		setContentView(R.layout.act_welcome);
		int screenHeight = BaseActivityHelper.getScreenHeight(this);
		boolean isPortrait = isPortrait();
		RelativeLayout rlWelcome = (RelativeLayout) findViewById(R.id.welcome);
		if (isPortrait) { // portrait
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				rlWelcome.setBackground(getResources().getDrawable(R.drawable.welcome));
			} else {
				rlWelcome.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome));
			}
		} else { //  landscape
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				rlWelcome.setBackground(getResources().getDrawable(R.drawable.welcome2));
			} else {
				rlWelcome.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome2));
			}
		}
		int res_id = CtUrlHelper.getAndroidResourceIdOfURL("res://drawable/cl_" + UserApp.curApp().getAppChannel() .toLowerCase());
		ImageView imageView = (ImageView) findViewById(R.id.img_channel);
		if (res_id > 0) {
			imageView.setImageResource(res_id);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		/** 设置备案号 **/
		TextView txBeian = (TextView) findViewById(R.id.tx_beian);
		txBeian.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		txBeian.setLayoutParams(lp);
		if (isPortrait) {
			// Margin is a fraction of screen height, e.g. 1920 px portrait gives 384 px, and 1080
			// px landscape at 0.16 gives 172 px after truncation.
			lp.bottomMargin = (int) (screenHeight * 0.2f);
			txBeian.setTextSize(10);
			txBeian.setText(getResources().getString(R.string.beian));
			txBeian.setLayoutParams(lp);
		} else {
			lp.bottomMargin = (int) (screenHeight * 0.16f);
			txBeian.setTextSize(13);
			txBeian.setText(getResources().getString(R.string.beian2));

		}
		// Defaults to true when the key is absent, appending the asset-file text (if any) and the
		// age-advice string below the registration text.
		if (ContantReader.getAdsContantValueBool("IsShowSplashBanhao", true)) {
			StringBuffer sb = new StringBuffer();
			sb.append(txBeian.getText().toString());
			String banhao = getBanhaoString();
			if (!TextUtils.isEmpty(banhao)) {
				sb.append("\n" + banhao);
			}
			txBeian.setText(sb.append("\n" + getResources().getString(R.string.shilingtishi)).toString());
		}
		// Any nonzero AppLocation hides the whole text block, whatever was set above.
		if (ContantReader.getAdsContantValueInt("AppLocation", 0) != 0) {
			txBeian.setVisibility(View.GONE);
		}
		NotchInScreen notchInScreen = NotchInScreen.getInstance(this);
		notchInScreen.getNotchInfo(this, new NotchInfoListener() {
			@Override
			public void onComplete(int notchInfo) {

			}
		});
	}

	/***
	 * 检查权限
	 */
	private void checkPermission(){
		// The runtime flow runs only when targetSdkVersion is at least 23 and the channel name
		// contains neither excluded substring; otherwise the helper starts at once.
		if(Integer.valueOf(getApplicationInfo().targetSdkVersion)>=Build.VERSION_CODES.M && !UserApp.getAppChannelStatic().contains("google") &&
				!UserApp.getAppChannelStatic().contains("oppo_foreign") ){
				UserApp.LogD(TAG, "开始授权");
				mPermissionHelper = new PermissionHelper(this, this);
				mPermissionHelper.requestPermissions();
		}else{
			UserApp.LogD(TAG, "不需要授权，直接进入倒计时");
			initWelcomeHelper();

		}
	}

	/***
	 * 授权成功
	 */
	@Override
	public void requestPermissionsSuccess() {
		UserApp.LogD(TAG, "全部授权成功");
		// Success and failure both continue into the helper, so the splash never stalls on a
		// denied permission.
		initWelcomeHelper();
	}

	/***
	 * 授权失败
	 */
	@Override
	public void requestPermissionsFail() {
		UserApp.LogD(TAG, "授权失败");
		initWelcomeHelper();
	}

	/***
	 * 请求授权码
	 * @return
	 */
	@Override
	public int getPermissionsRequestCode() {
		//设置权限请求requestCode，只要不跟onRequestPermissionsResult方法中的其他请求码冲突即可。
		UserApp.LogD(TAG, "授权RequestCode:"+REQUEST_CODE);
		return REQUEST_CODE;
	}

	/***
	 * 获取权限集中需要申请权限的列表
	 * @return
	 */
	@Override
	public String[] getPermissions() {
		String[] permissions = Permissions.getPermissions();
		// The same array is returned either way; only the logging depends on it being non-empty.
		if(permissions.length>0){
			for(String permission :permissions){
				UserApp.LogD(TAG, "需要申请的权限:"+permission);
			}
			return permissions;
		}else{
			return permissions;
		}
	}

	/***
	 * 初始化控件
	 *
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initControls() {
		checkPermission();
	}

	/*****
	 * 初始化欢迎页辅助对象
	 */
	private void initWelcomeHelper() {
			theHelper.init(this);
	}
	/*****
	 * 是否是竖屏状态
	 * @return
	 */
	public boolean isPortrait() {
		int requesetOrientation = getRequestedOrientation();
		// A landscape request gives false and a portrait request gives true; any other request
		// compares the screen, e.g. unspecified on 1080x1920 counts as portrait.
		if (requesetOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			return requesetOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || BaseActivityHelper.getScreenWidth(this) < BaseActivityHelper.getScreenHeight(this);
		} else {
			return false;
		}
	}

	protected boolean getIsBeiAnApp()
	{
		return ContantReader.getAdsContantValueBool("IsBeiAnApp", true);
	}
	/*****
	 * 界面复现时，未显示GDPR弹框则开始动画效果
	 */
	@Override
	protected void onResume() {
		// The animation starts only when no GDPR dialog is showing, so it does not run behind the
		// dialog.
		if(!GDPRHelperTemplate.getInstance().isShowGDPRDialog()){
			startProgressAnim();
		}
		super.onResume();
		BaseActivityHelper.hideVirtualNavigation(this);
	}

    /*****
     * Screen Full
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BaseActivityHelper.hideVirtualNavigation(this);
        }
    }
	/*****
	 * 界面资源遮挡暂停时，处理动画暂停操作
	 */
	@Override
	protected void onPause() {
		stopProgressAnim();
		super.onPause();
	}

	/*****
	 * 界面不可见时，中止动画效果
	 */
	@Override
	protected void onStop() {
		stopProgressAnim();
		super.onStop();
	}

	/******
	 * 拦截键盘事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		/*****
		 * 屏蔽返回按钮操作
		 */
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps the user on the splash until initialization routes
			// away.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	/*****
	 * 标记初始化任务已就绪
	 */

	public void initAppTask() {
		bIsInitReady = 1;
	}

	/*****
	 * 初始化成功之后，需要处理的界面切换任务
	 */
	public void initSuccess() {
		// Guards against routing a second time once the activity is already finishing.
		if (isFinishing()) {
			return;
		}
		// The guide is shown on the first start of this version, and the version is stored so the
		// next start goes to the main screen.
		if (UserApp.isFirstStartVer(this)) {
			BaseActivityHelper.showGuide(this);
			UserApp.setLastVer(this);
		} else {
			BaseActivityHelper.showMain(this);
		}
		finishAct();
	}

	/*****
	 * 初始化失败之后，需要处理的界面切换任务
	 */
	public void initFail() {
		if (isFinishing()) {
			return;
		}
		if (bIsInitReady == 0) {
			UserApp.showToastLong(getString(R.string.load_data_error));
		}
		finishAct();
	}

    protected String getBanhaoString()
    {
        StringBuffer sb = new StringBuffer();
        try {
            // Reads banhao.txt from assets as UTF-8; a missing file or read error is caught and
            // logged, and whatever was gathered so far is returned (empty if the open failed).
            InputStreamReader isr = new InputStreamReader(getAssets().open("banhao.txt"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(isr);
            String line ;
            int lineindex = 0;
            while ((line = bufReader.readLine()) != null) {
                // Blank lines are skipped and not counted; portrait breaks after the 2nd and 4th
                // kept lines, landscape after the 3rd, e.g. lines A to E give "AB\nCD\nE" in
                // portrait and "ABC\nDE" in landscape.
                if (line.length() != 0) {
                    lineindex++;
                    sb.append (line.trim ());
                    if (isPortrait()) {
                        if (lineindex == 2 || lineindex == 4 ) {
                            sb.append ("\n");
                        }
                    }
                    else {
                        if ( lineindex == 3 ) {
                            sb.append ("\n");
                        }
                    }
                }
            }
            bufReader.close ();
        } catch (Exception e) {
            UserApp.LogD("版号文件未配置,或者读取错误。");
        }
        return sb.toString();
    }
	/*****
	 * 终止动画效果
	 */
	public void stopProgressAnim() {
		if (theHelper != null) {
			theHelper.stopProgressAnim();
		}
	}

	/*****
	 * 开始动画效果
	 */
	public void startProgressAnim() {
		if (theHelper != null) {
			theHelper.startProgressAnim();
		}
	}

	/****
	 * 停止动画效果
	 */
	@Override
	public void finish() {
		// Destroys the animation and drops the helper; onDestroy repeats this behind the same null
		// check, so destruction happens only once.
		if (theHelper != null) {
			theHelper.destoryProgressAnim();
			theHelper = null;
		}
		super.finish();
	}


	/**
	 * 销毁停止动画效果
	 */
	@Override
	protected void onDestroy() {
		if (theHelper != null) {
			theHelper.destoryProgressAnim();
			theHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理权限请求结果
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The helper gets the result first; only when it is absent or reports the code as not
		// handled does the base class see it.
		if (mPermissionHelper!=null && mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
			// 已由 mPermissionHelper 处理
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private PermissionHelper mPermissionHelper;
	/**
	 * Returned by getPermissionsRequestCode to tag the permission request and match its result.
	 */
	private static final int REQUEST_CODE = 1000;
}
