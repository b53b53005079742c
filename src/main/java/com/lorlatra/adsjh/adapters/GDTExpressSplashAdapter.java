/*
 * Splash adapter that loads one NativeExpressAD using an app id and a placement id, renders it,
 * and on render success places the ad in rootLayout on top of the activity content. The request
 * path runs startRequestAd, onADLoaded, render, onRenderSuccess and then showAd, and showAd needs
 * the rootLayout that startRequestAd built. An optional skip button counts down from showMaxTime
 * and, at zero or on tap, reports the close through closeAd. onFinishClearCache detaches the
 * layout, destroys the ad view and cancels the countdown timer.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.weltaria.game.R;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GDTExpressSplashAdapter extends DAUSplashAdapter {
	public static final int ADPLAT_ID = 103;// アドバタイジングのID

	/**
	 * Holds the rendered ad view inside rootLayout, aligned to the top.
	 */
	private RelativeLayout container = null;
	private NativeExpressAD nativeAD;
	private NativeExpressADView nativeExpressADView;

	/**
	 * Created by each successful startRequestAd and removed in onFinishClearCache; while it is
	 * null, showAd and closeAd do nothing.
	 */
	private RelativeLayout rootLayout = null;
	/**
	 * Set to true only after rendering succeeds; showAd refuses to attach anything until then.
	 */
	private boolean isloaded = false;
	/**
	 * Countdown seconds, reset from showMaxTime at each request.
	 */
	private int timeNumber = 5;
	/**
	 * Kept as a field so onFinishClearCache can cancel a countdown that is still running.
	 */
	private Timer skipTimer;

	public GDTExpressSplashAdapter(ViewGroup rootView, Context context, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
			DAUSplashCoreListener coreListener) {
		super(rootView, context, adzConfig, adPlatConfig, coreListener);
	}

	// ネイティブ広告リスナーの設定
	private NativeExpressAD.NativeExpressADListener mNativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

		@Override
		public void onNoAD(AdError error) {
			// A result that arrives after the timeout has been flagged is ignored, so the request
			// is not reported twice.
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
			// The SDK error code and message are folded into the failure text passed upstream.
			final String msgString = String.format("GTD Splash Express onADError, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
			DAULogger.LogDByDebug(msgString);
			isloaded = false;
			notifyRequestAdFail(msgString);
		}

		@Override
		public void onADLoaded(List<NativeExpressADView> list) {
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
			DAULogger.LogDByDebug("GTD Splash Express onADLoaded: " + list.size());
			// Any earlier ad view is destroyed before it is replaced. Loading alone does not count
			// as success; that is reported only once rendering succeeds.
			if (nativeExpressADView != null) {
				nativeExpressADView.destroy();
			}
			nativeExpressADView = list.get(0);
			nativeExpressADView.render();
		}

		@Override
		public void onRenderFail(NativeExpressADView adView) {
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
			String msgString = "GTD Splash Express onRenderFail";
			DAULogger.LogDByDebug(msgString);
			// A render failure is reported upstream exactly like a load failure.
			isloaded = false;
			notifyRequestAdFail(msgString);
		}

		@Override
		public void onRenderSuccess(NativeExpressADView adView) {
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
			DAULogger.LogDByDebug("GTD Splash Express onRenderSuccess");
			// isloaded must be set before showAd, because showAd checks it.
			isloaded = true;
			notifyRequestAdSuccess();
			showAd();
		}

		@Override
		public void onADClicked(NativeExpressADView adView) {
			DAULogger.LogDByDebug("GTD Splash Express onADClicked");
			notifyClickAd();
		}

		@Override
		public void onADCloseOverlay(NativeExpressADView adView) {
			DAULogger.LogDByDebug("GTD Splash Express onADCloseOverlay");
		}

		@Override
		public void onADClosed(NativeExpressADView adView) {
			DAULogger.LogDByDebug("GTD Splash Express onADClosed");
			// A close from the SDK and a close through the skip button both end at notifyCloseAd.
			notifyCloseAd();
		}

		@Override
		public void onADExposure(NativeExpressADView adView) {
			DAULogger.LogDByDebug("GTD Splash Express onADExposure");
		}

		@Override
		public void onADLeftApplication(NativeExpressADView adView) {
			DAULogger.LogDByDebug("GTD Splash Express onADLeftApplication");
		}

		@Override
		public void onADOpenOverlay(NativeExpressADView adView) {
			DAULogger.LogDByDebug("GTD Splash Express onADOpenOverlay");
		}
	};
	/**
	 * Shared by the touch area and the skip label.
	 */
	private View.OnClickListener closeClick = new View.OnClickListener() {
		public void onClick(View paramView) {
			DAULogger.LogDByDebug("GDT Splash Express tv_skip onClick");
			closeAd();
		}
	};

	@Override
	public boolean startRequestAd() {
		DAULogger.LogDByDebug("103------GDT Splash Express 广告开始");
		isloaded = false;
		// The configured time is truncated to whole seconds; 5.9 becomes 5.
		timeNumber = (new Double(((DAUSplashConfig)adzConfig).showMaxTime)).intValue();
		// アプリIDとブロックIDを取得
		String[] adIdStrings = adPlatConfig.adIdVals.split(",");
		// At least two ids are required: "111,222" gives app id "111" and placement id "222",
		// values after those are ignored, and "111" alone returns false.
		if (adIdStrings.length >= 2) {
			String appid = adIdStrings[0];
			String pid = adIdStrings[1];
			if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
				if (ctx == null) {
					return false;
				}
				Activity activity = (Activity) ctx;
				if (activity.isFinishing()) {
					return false;
				}
				// The layout is built before loading so showAd has a target; container is added
				// first, which lets the skip button added later draw above the ad.
				rootLayout = new RelativeLayout(ctx);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				container = new RelativeLayout(ctx);
				rootLayout.addView(container, params);
				ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 自定义宽高广告，AUTO_HEIGHT表示广告的高度完全自适应
				nativeAD = new NativeExpressAD(ctx, adSize, appid, pid, mNativeExpressADListener);
				nativeAD.setBrowserType(BrowserType.Default);
				nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
				// One ad is requested; true means the request was issued, and the result arrives
				// through the listener.
				nativeAD.loadAD(1);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onFinishClearCache() { // 広告の寿命が終わったら、広告関連オブジェクトをクリアします。
		DAULogger.LogDByDebug("GDT Splash Express 移除布局");
		// rootLayout is cleared only when it has a parent; a layout that was never attached stays
		// referenced.
		if (rootLayout != null) {
			ViewGroup viewGroup = (ViewGroup) rootLayout.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(rootLayout);
				rootLayout = null;
			}
		}
		// Destroy errors are logged rather than thrown, so the listener and timer cleanup below
		// still runs.
		try {
			if (nativeExpressADView != null) {
				nativeExpressADView.removeAllViews();
				nativeExpressADView.destroy();
				nativeExpressADView = null;
			}
		} catch (Exception e) {
			DAULogger.LogDByDebug("gdt splash Express e:" + e.getMessage());
		}
		if (mNativeExpressADListener != null) {
			mNativeExpressADListener = null;
		}
		// Cancelling stops the countdown from calling closeAd after cleanup.
		if (skipTimer != null) {
			skipTimer.cancel();
			skipTimer = null;
		}
	}

	@Override
	public void requestTimeOut() {
		DAULogger.LogDByDebug("GDT splash Express requestTimeOut");
		finish();
	}

	/**
	 * Does nothing unless the activity is alive, a layout was prepared and rendering has
	 * succeeded.
	 */
	private void showAd() {
		if (ctx != null) {
			Activity activity = (Activity) ctx;
			DAULogger.LogDByDebug("activity : " + activity);
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (rootLayout == null) {
				return;
			}
			DAULogger.LogDByDebug("isloaded : " + isloaded);
			if (isloaded) {
				//スキップボタン
				if( ((DAUSplashConfig)adzConfig).skipBtn == 1) {
					// The button and its countdown timer exist only when skipBtn is 1; any other
					// value leaves closing to the SDK.
					showSkipButton();
				}
				RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// addContentView layers rootLayout over the activity's existing content rather
				// than replacing it.
				activity.addContentView(rootLayout, rootViewParams);

				// Clearing first keeps a single ad view in the container.
				if (container.getChildCount() > 0) {
					container.removeAllViews();
				}
				container.addView(nativeExpressADView);
				notifyShowAd();
			}
		}
	}

	/**
	 * Uses the same geometry as the skip button elsewhere in the adapter, with the countdown
	 * starting from the timeNumber set in startRequestAd.
	 */
	private void showSkipButton() {
		int closePicId = R.drawable.ic_ad_skip;//アセットファイルや画像のIDを入手します。
		final TextView tv_countDown = new TextView(ctx);

		if(-1 != closePicId) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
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

			// At density 2 with a 100x40 drawable, the touch area is 140x120 px, with margins of
			// 20 px at the top and 40 px on the right.
			RelativeLayout.LayoutParams parent_params = new RelativeLayout.LayoutParams(
					(int) (20 * density) + width, (int) (40 * density) + height);
			parent_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			parent_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			parent_view.addView(skip_layout, params);
			parent_params.setMargins(0, (int) (10 * density), (int) (20 * density), 0);

			if (rootLayout != null) {
				rootLayout.addView(parent_view, parent_params);
			}

			RelativeLayout.LayoutParams params_countDown = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_countDown.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params_countDown.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params_countDown.setMargins((int) (width * 0.15f), 0, 0, 0);

			tv_countDown.setText(Integer.toString(timeNumber));
			tv_countDown.setTextSize(16);
			tv_countDown.setTextColor(Color.WHITE);
			skip_layout.addView(tv_countDown, params_countDown);

			RelativeLayout.LayoutParams params_skip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_skip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params_skip.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params_skip.setMargins(0, 0, (int)(width * 0.22f), 0);

			// First tick after 1s, then one each second. The UI work is posted to the main thread,
			// where timeNumber is changed.
			final Timer timer = skipTimer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					if (ctx == null) {
						timer.cancel();
						return;
					}
					Activity activity = (Activity) ctx;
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
								// Using <= means a showMaxTime of 0 or less closes the ad on the
								// first tick.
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
			tv_skip.setTextColor(Color.WHITE);
			skip_layout.addView(tv_skip, params_skip);
			tv_skip.setOnClickListener(closeClick);

		}
	}

	/**
	 * The close is reported only while the activity is alive and rootLayout still exists.
	 */
	private void closeAd() {
		if (ctx == null) {
			return;
		}
		Activity activity = (Activity) ctx;
		if (activity.isFinishing()) {
			return;
		}
		if (rootLayout == null) {
			return;
		}
		DAULogger.LogDByDebug("GDT Splash Express 关闭广告");
		notifyCloseAd();
	}
}
