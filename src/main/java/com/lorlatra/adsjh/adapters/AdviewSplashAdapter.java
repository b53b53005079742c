/*
 * Splash adapter that builds an AdViewSpreadManager on the UI thread from the first configured id
 * and relays its callbacks to the inherited notify methods. Success and failure callbacks are
 * dropped once isTimeOut is set or the activity is finishing. When the manager sends its custom
 * timing callback, the adapter adds a skip button with a one-second countdown to rootView. Both
 * the skip click and a countdown reaching zero go through closeAd, which reports the close.
 * onFinishClearCache detaches the listener and drops the manager.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.kuaiyou.loader.AdViewSpreadManager;
import com.kuaiyou.loader.loaderInterface.AdViewSpreadListener;
import com.weltaria.game.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdviewSplashAdapter extends DAUSplashAdapter {
	public static final int ADPLAT_ID = 104;// アドバタイジングのID
	public static final String TAG = "104----Adview Splash ";// ログのタグ

	private AdViewSpreadManager mAdViewSpreadManager = null;
	/**
	 * Seconds left on the countdown; showSkipButton replaces the default 5 and the UI-thread ticks
	 * count it down.
	 */
	private int timeNumber = 5;

	public AdviewSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
			DAUSplashCoreListener coreListener) {
		super(rootView, ctx, adzConfig, adPlatConfig, coreListener);
	}

	AdViewSpreadListener mAdViewSpreadListener = new AdViewSpreadListener() {
		public void onAdClosedByUser() {
		}

		public void onAdDisplayed() {
		}

		public void onAdReceived() {
			// A result that arrives after the timeout has been flagged is ignored, so the request
			// is not reported twice.
			if (isTimeOut) {
				return;
			}
			if (ctx == null) {
				return;
			}
			// ctx must be an Activity for this cast to succeed.
			Activity activity = (Activity) ctx;
			if (activity.isFinishing()) {
				return;
			}
			log("请求成功 ");
			notifyRequestAdSuccess();
			// Success and show are reported together; this adapter has no separate show step.
			notifyShowAd();
		}

		public void onAdNotifyCustomCallback(final int ruleTime, final int delayTime) {
			log(" ruleTime : " + ruleTime + "  delayTime : " + delayTime);
			// The countdown starts at the sum; for example, ruleTime 3 and delayTime 2 give a
			// 5-second countdown.
			showSkipButton(ruleTime + delayTime);
		}

		public void onAdFailedReceived(String errorString) {
			if (isTimeOut) {
				return;
			}
			if (ctx == null) {
				return;
			}
			Activity activity = (Activity) ctx;
			if (activity.isFinishing()) {
				return;
			}
			log("请求失败" + errorString);
			notifyRequestAdFail(errorString);
		}

		public void onAdClosed() {
			log(" onAdClosed ");
			notifyCloseAd();
		}

		public void onAdClicked() {
			log(" onADClicked ");
			notifyClickAd();
		}

		public void onAdSpreadPrepareClosed() {

		}
	};
	/**
	 * Shared by the enlarged touch area and the skip label, so tapping either one closes the ad.
	 */
	private View.OnClickListener closeClick = new View.OnClickListener() {
		public void onClick(View paramView) {
			log("跳过 onClick ");
			closeAd();
		}
	};

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		// Only the first comma-separated value is used as the app id; "abc,def" gives "abc". An
		// empty adIdVals splits to one empty string, which fails the isEmpty check and returns
		// false.
		String[] adIdStrings = adPlatConfig.adIdVals.split(",");
		if (adIdStrings.length >= 1) {
			final String appid = adIdStrings[0];
			if (!TextUtils.isEmpty(appid)) {
				if (ctx == null) {
					return false;
				}
				Activity activity = (Activity) ctx;
				if (activity.isFinishing()) {
					return false;
				}
				// Construction is posted to the UI thread, so true means the request was
				// scheduled, not that an ad has loaded.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAdViewSpreadManager = new AdViewSpreadManager(ctx, appid, rootView);
						mAdViewSpreadManager.setSpreadNotifyType(3);
						mAdViewSpreadManager.setOnAdViewListener(mAdViewSpreadListener);
					}
				});
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the skip graphic at its intrinsic size, centred in a touch area 20dp wider and 40dp
	 * taller, pinned top-right with a 10dp top margin and a 20dp right margin. At density 2 with a
	 * 100x40 drawable, the area is 140x120 px with margins of 20 and 40 px.
	 */
	private void showSkipButton(final int time) {
		int closePicId = R.drawable.ic_ad_skip;
		final TextView tv_countDown = new TextView(ctx);
		timeNumber = time;
		if(-1 != closePicId) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			float density = dm.density;

			Drawable drawable = ctx.getResources().getDrawable(closePicId);

			RelativeLayout skip_layout = new RelativeLayout(ctx);
			skip_layout.setBackgroundDrawable(drawable);
			skip_layout.setPadding(0, 0, 0, 0);

			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			RelativeLayout parent_view = new RelativeLayout(ctx);
			parent_view.setOnClickListener(closeClick);

			RelativeLayout.LayoutParams parent_params = new RelativeLayout.LayoutParams(
					(int) (20 * density) + width, (int) (40 * density) + height);
			parent_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			parent_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			parent_view.addView(skip_layout, params);
			parent_params.setMargins(0, (int) (10 * density), (int) (20 * density), 0);

			// Without rootView the button is not shown, but the timer below still runs and closes
			// the ad at zero.
			if (rootView != null) {
				rootView.addView(parent_view, parent_params);
			}

			RelativeLayout.LayoutParams params_countDown = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_countDown.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params_countDown.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			// The countdown sits 15% of the drawable width from its left edge, and the skip label
			// sits 22% from its right edge; a width of 100 gives 15 px and 22 px.
			params_countDown.setMargins((int) (width * 0.15f), 0, 0, 0);

			tv_countDown.setText(Integer.toString(timeNumber));
			tv_countDown.setTextSize(16);
			skip_layout.addView(tv_countDown, params_countDown);

			RelativeLayout.LayoutParams params_skip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_skip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params_skip.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params_skip.setMargins(0, 0, (int)(width * 0.22f), 0);

			// The first tick comes after 1s, then one every second. Ticks run on the timer thread,
			// so the decrement and text update are posted to the UI thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					if (ctx == null) {
						timer.cancel();
						return;
					}
					Activity activity = (Activity) ctx;
					// Once the activity starts finishing the count stops, so the timer stops too.
					if (activity.isFinishing()) {
						timer.cancel();
					} else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								timeNumber--;
								if (tv_countDown != null) {
									tv_countDown.setText(String.valueOf(timeNumber));
								}
								// Using <= means a starting value of 0 or less still closes the ad
								// on the first tick.
								if(timeNumber <= 0) {
									timer.cancel();
									closeAd();
								}
							}
						});
					}
				}
			}, 1000, 1000);

			TextView tv_skip = new TextView(ctx);
			tv_skip.getPaint().setFakeBoldText(true);
			tv_skip.setText("跳过");
			tv_skip.setTextSize(16);
			skip_layout.addView(tv_skip, params_skip);
			tv_skip.setOnClickListener(closeClick);

		}
	}

	/**
	 * The close is reported only while the activity is alive and rootView exists.
	 */
	private void closeAd() {
		if (ctx == null) {
			return;
		}
		Activity activity = (Activity) ctx;
		if (activity.isFinishing()) {
			return;
		}
		if (rootView == null) {
			return;
		}
		DAULogger.LogDByDebug("gdt native splash 关闭广告");
		notifyCloseAd();
	}

	@Override
	public void onFinishClearCache() {
		// Detaching the listener first stops any late manager callback from reaching this adapter.
		if (mAdViewSpreadManager != null) {
			mAdViewSpreadManager.setOnAdViewListener(null);
			mAdViewSpreadManager = null;
		}
		if (mAdViewSpreadListener != null) {
			mAdViewSpreadListener = null;
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		// Cleanup and reporting are left to the inherited finish().
		finish();
	}

	private void log(String msg) {
		DAULogger.LogDByDebug(TAG + msg);
	}
}
