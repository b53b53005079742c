/*
 * Main game activity for a Cocos2d-x game. It forwards lifecycle and activity-result events to the
 * ad and pay managers and to optional Bluetooth, camera and Facebook handlers. A receiver
 * registered in onCreate and removed in onDestroy turns Home and long-press Home into interstitial
 * requests. onStop also requests one when the whole app goes to the background, unless showing
 * interstitials is disallowed; onStart allows them again. Key handling sends Back to the Cocos
 * renderer and keeps volume keys on the music stream. Camera and album requests keep their
 * callback and crop settings in fields until the matching result comes back.
 */
package com.weltaria.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.weltaria.ad.AdsContantReader;
import com.weltaria.ad.AdsManagerTemplate;
import com.weltaria.ad.PayManagerTemplate;
import com.weltaria.common.BaseAct;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.camera.CameraUtil;
import com.weltaria.common.camera.ComCheckPermission;
import com.weltaria.common.camera.ComImagePickBack;
import com.weltaria.common.exit.DBTExitDialog;
import com.weltaria.common.managers.CertificationManager;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FacebookLoginManager;
import com.weltaria.common.utils.NotchInScreen;
import com.weltaria.common.utils.OSUtils;
import com.weltaria.game.feed.FeedAdsGameUtils;
import com.weltaria.share.DBTShare;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainGameAct extends BaseAct{

	private static final String TAG = "MainGameAct";

	// 游戏内部自己处理返回键逻辑
	public static boolean isGameManageBackKey = true;
	private boolean isBluetoothGames = false; //是否是联网游戏
	private boolean intoBackground = false;
	/**
	 * Makes the certification check in onWindowFocusChanged run at most once per activity
	 * instance.
	 */
	private boolean isGameCert = false;

	// 监听系统关闭对话框广播，区分 Home 键、长按 Home 键和最近任务键
	private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_ASSIST_KEY = "assist";
		String SYSTEM_RECENTAPPS_KEY = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (!TextUtils.isEmpty(reason)) {
					UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));
					if (reason.compareToIgnoreCase(SYSTEM_HOME_KEY) == 0) {
						onHomeKeyEvent();
					} else if (reason.compareToIgnoreCase(SYSTEM_ASSIST_KEY) == 0) {
						onLongHomeKeyEvent();
					} else if (reason.compareToIgnoreCase(SYSTEM_RECENTAPPS_KEY) == 0) {
						//最近任务键，不做处理
					}
				}
			}
		}
	};

	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns true here; an override that returns false skips all the setup below.
		if(!initMainAct())return ; 
		BaseActivityHelper.setDisplayCutoutMode(this, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);

		// 刘海屏 全面屏
		Configuration config =getResources().getConfiguration();
		// On a notched screen in portrait, full-screen mode is left so content is not drawn under
		// the notch.
		if (NotchInScreen.getInstance(this).hasNotchInScreen && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			BaseActivityHelper.quitFullScreen(this);
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
		GameActHelper.initShareSDK(this);
		DBTShare.getInstance().init(this);

		//隐藏虚拟按键栏
		BaseActivityHelper.hideVirtualNavigation(this);
		
  		// Read once here. The same flag decides the Bluetooth init, the disconnect in onDestroy
  		// and the result forwarding in onActivityResult.
  		isBluetoothGames = AdsContantReader.getAdsContantValueBool("isBluetoothGames", false);
  		if(isBluetoothGames)
			BluetoothLibrary.getInstance().init(this);

  		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}


	/**
	 * 初始化 MainGameAct app
	 */
	protected boolean initMainAct() {

    	// After setMainAct, other code reaches this activity through UserApp.curApp().
    	BaseActivityHelper.initGameStatic(this);
    	UserApp.curApp().onAppStart();

    	//统一设施全局mainAct,所有涉及主界面都用这个
    	UserApp.curApp().setMainAct(this);    

    	return true;    	
    }

	/**
	 * 初始化
	 */
	public static void initGame(){
		// Static, so it uses the Cocos2dx context instead of an instance.
		UserApp.LogD("init Game");
		BaseActivityHelper.checkUpdate(Cocos2dxActivity.getContext());
	}


    @Override
    public void onStart() {
    	super.onStart();
    	// intoBackground is set only in onStop when the app went to the background.
    	if(intoBackground){
    		//从后台切换到前台
    		UserApp.LogD("HomeKey", "应用切入前台");
    		intoBackground = false;
    	}
    	
    	//只要不是切入后台，都设置为允许显示插屏
    	UserApp.setAllowShowInter(true);
    }

	@Override
	public void onResume() {		
		super.onResume();
		
		AdsManagerTemplate.getInstance().onResume();
		PayManagerTemplate.getInstance().resume();
		
		BaseActivityHelper.hideVirtualNavigation(this);
		GameActHelper.baiduStatisticsOnResume(this);
		
		// Runs on every resume, so the day-start check and ad preloading happen each time the game
		// comes back.
		BaseActivityHelper.onEventNextDayStart(this);
		FeedAdsGameUtils.getInstance().initVideoAds(this);
		FeedAdsGameUtils.getInstance().initGameOverBigAds(this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			//隐藏虚拟按键栏
			BaseActivityHelper.hideVirtualNavigation(this);

			//防沉迷
			if(!isGameCert){
				// The check starts only for channels whose local name contains "cn".
				if (UserApp.curApp().getChannelLocal().contains("cn")) {
					DBTClient.getManager(CertificationManager.class).startCheck(this);
				}

				// Set even for other channels, so a later focus gain never repeats the check.
				isGameCert = true;
			}
		}
	}

	@Override
	public void onPause() {
		// Ad and pay managers pause before the superclass does.
		AdsManagerTemplate.getInstance().onPause();
		PayManagerTemplate.getInstance().pause();
		GameActHelper.baiduStatisticsOnPause(this);
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		//没有其他堆栈留下
		if(UserApp.isBackground()){
			UserApp.LogD("HomeKey", "应用切入后台");
			intoBackground = true;
			if(!UserApp.isAllowShowInter()){
				UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
			}else{
				UserApp.LogD("HomeKey", "即将显示插屏广告");
				onHomeKeyEvent();
			}
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mHomeKeyEventReceiver);
		// Same flag as the init in onCreate, so disconnect runs only when Bluetooth was set up.
		if(isBluetoothGames)
			BluetoothLibrary.getInstance().disconnect();

		super.onDestroy();
	};

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// One result is offered to every handler in turn. CameraUtil uses the crop settings and
		// callback stored by requsetCameraAlbum.
		AdsManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
		PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
		if(isBluetoothGames)
			BluetoothLibrary.getInstance().onActivityResult(requestCode, resultCode, data);
		CameraUtil.onActivityResult(isNeedCrop,aspectX, aspectY, pickBack, this, requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
		DBTClient.getManager(FacebookLoginManager.class).onActivityResult(requestCode, resultCode, data);

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AdsManagerTemplate.getInstance().onConfigurationChanged(this, newConfig);
		// The GL view is resized only on an EMUI ROM.
		if(OSUtils.getRomType().ordinal() == OSUtils.ROM.EMUI.ordinal()){
			GameActHelper.updateGlViewSize(this);
		}
	}

	public void showExitGame() {
		if(isFinishing())
			return;

		// Exit paths in order of priority: ShowPayExit passes exit to the pay manager,
		// ShowExitInterstitialAd shows the exit interstitial, and otherwise a dialog opens whose
		// confirm button stops ads and pay before exiting the app.
		if(AdsContantReader.getAdsContantValueBool("ShowPayExit", false)){
			PayManagerTemplate.getInstance().exit(this);
		}else{
			if(AdsContantReader.getAdsContantValueBool("ShowExitInterstitialAd", false)){
				AdsManagerTemplate.getInstance().exitInterstitial();
			}else{
				final DBTExitDialog dialog = new DBTExitDialog(this, R.style.dbtPolicy_dialog_style);
				dialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AdsManagerTemplate.getInstance().onDestory();
						PayManagerTemplate.getInstance().stop();
						dialog.dismiss();
						UserApp.curApp().exitApp();
					}
				});
				dialog.show();;

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		UserApp.LogD("onKeyDown:"+event.getRepeatCount());
		
		// Back goes to the Cocos renderer before the flag check, so the game still sees it when
		// this method then consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			((Cocos2dxActivity)Cocos2dxActivity.getContext()).mGLSurfaceView.mCocos2dxRenderer.handleKeyDown(keyCode);
		}
		
		// In both branches volume up and down change the music stream and show the system volume
		// UI. When the flag is true every other key is consumed; when false, other keys go to the
		// superclass.
		if(isGameManageBackKey){
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI); 
			    return true;  
			}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI); 
			    return true;  
			}
			else
				return true;
		}else{

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI); 
			    return true;
			}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI); 
			    return true;
			}
			return super.onKeyDown(keyCode, event);
		}	
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		  // Back key-up also goes to the renderer, to pair with the key-down.
		  if(keyCode == KeyEvent.KEYCODE_BACK) {
			((Cocos2dxActivity)Cocos2dxActivity.getContext()).mGLSurfaceView.mCocos2dxRenderer.handleKeyUp(keyCode);
		  }

		return super.onKeyUp(keyCode, event);
	}
	
	public static void showCommentForResult(Activity activity) {
		// afterComment runs only when showComment returns true.
		if(BaseActivityHelper.showComment(activity)){
			UserGameHelper.afterComment();
		}
	}

	public static void showFeedback(Context context) {
		BaseActivityHelper.showFeedback(context);
	}

	/**
	 * Home, long-press Home and recent-apps events all request the same interstitial; the receiver
	 * calls only the first two.
	 */
	public void onHomeKeyEvent() {
		AdsManagerTemplate.getInstance().willShowInterstitial();
	}

	public void onLongHomeKeyEvent() {
		AdsManagerTemplate.getInstance().willShowInterstitial();
	}

	public void onRecentAppsKeyEvent() {
		AdsManagerTemplate.getInstance().willShowInterstitial();
	}

	public void delayInitThirtySDK() {
	}

	public void removeWeclomeBg() {
	}

	/**
	 * Set by requsetCameraAlbum and read in onActivityResult. A second request before the result
	 * replaces the first request's callback and crop settings.
	 */
	private ComImagePickBack pickBack;
	private boolean isNeedCrop;
	private int aspectX;
	private int aspectY;

	/**
	 * Last callback given to a permission check; onRequestPermissionsResult passes it on.
	 */
	private ComCheckPermission permissionBack;

	public void checkCameraPermission(ComCheckPermission back) {
		permissionBack = back;
		boolean granted = CameraUtil.checkPermissionToCamera(this,CameraUtil.REQUEST_PERMISSION_CAMERA);
		// On API 23+ without the permission, a request is made and the answer arrives later
		// through onRequestPermissionsResult. Otherwise the callback gets the check result at
		// once.
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M && !granted) {
			CameraUtil.requestPermissionsToCamera(this,CameraUtil.REQUEST_PERMISSION_CAMERA);
			return;
		}
		if(back!=null)
			back.onPermissionResult(granted);
	}

	public void checkAlbumPermission(ComCheckPermission back) {
		permissionBack = back;
		boolean granted = CameraUtil.checkPermissionToAlbum(this,CameraUtil.REQUEST_PERMISSION_ALBUM);
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M && !granted) {
			CameraUtil.requestPermissionsToAlbum(this,CameraUtil.REQUEST_PERMISSION_ALBUM);
			return;
		}
		if(back!=null)
			back.onPermissionResult(granted);
	}

	public void requsetCameraAlbum(String type,boolean iscrop,int cropAspectX,int cropAspectY,ComImagePickBack back) {
		isNeedCrop = iscrop;
		aspectX = cropAspectX;
		aspectY = cropAspectY;
		pickBack = back;
		CameraUtil.requsetCameraAlbum(this, type);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the stored permissionBack, so the most recent camera or album check receives the
		// answer.
		CameraUtil.onRequestCameraAlbumResult(this, requestCode, permissions, grantResults,permissionBack);
	}

}
