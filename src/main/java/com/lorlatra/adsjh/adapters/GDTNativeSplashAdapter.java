/*
 * Loads one native ad through the ad SDK, downloads its image with Volley and shows it as a
 * full-screen splash inside the activity's existing splash layout, with a logo and an optional
 * skip button that counts down. startRequestAd checks the config and starts the load. onADLoaded
 * queues the image request, and the image response reports success and then builds the views in
 * initView. Each async callback first checks isTimeOut and whether the activity is finishing, so a
 * result that arrives after a timeout or teardown does nothing. The views, ad data and countdown
 * timer are held in fields so onFinishClearCache can remove and cancel them.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.weltaria.common.UserApp;
import com.weltaria.game.R;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
* @Description: 优量汇加载原生开屏页面
*
*/
public class GDTNativeSplashAdapter extends DAUSplashAdapter {
	
	public static final int ADPLAT_ID = 102;//广点通平台ID=102
	private NativeAD nativeAD;
	private VolleySingleton singleton;
	/**
	 * Set in initView from the activity's view tree; closeAd only reports a close while it is
	 * non-null.
	 */
	private RelativeLayout splashRootView = null;
	private NativeADDataRef nativeData = null;
	private TimerTask skipTimerTask;
	private Timer skipTimer;
	/**
	 * Seconds left on the countdown; startRequestAd overwrites the default of 5 before any view is
	 * built.
	 */
	private int timeNumber = 5;
	
	public GDTNativeSplashAdapter(ViewGroup viewGroup, Context context, DAUSplashConfig adsConfig, DAUAdPlatDistribConfig platConfig,
			DAUSplashCoreListener listener) {
		super(viewGroup, context, adsConfig, platConfig, listener);
	}
	
	@Override
	public boolean startRequestAd() {
		DAULogger.LogDByDebug(ADPLAT_ID+"------GDTNative Splash广告开始");
		// intValue truncates, so a showMaxTime of 5.9 gives a 5-second countdown.
		timeNumber = Double.valueOf(((DAUSplashConfig) adzConfig).showMaxTime).intValue();
		// Expects "appid,pid"; extra ids are ignored, and String.split drops trailing empty parts,
		// so "a," yields one entry and the request is refused.
		String[] ids = adPlatConfig.adIdVals.split(",");
		DAULogger.LogDByDebug(ADPLAT_ID+"------GDTNative Splash ids : "+ids.length);
		if(ids.length < 2) {
			return false;
		}
		String appid = ids[0];
		String pid = ids[1];
		DAULogger.LogDByDebug(ADPLAT_ID+"------GDTNative Splash appid : "+appid);
		DAULogger.LogDByDebug(ADPLAT_ID+"------GDTNative Splash pid : "+pid);
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
			return false;
		}
		
		// The context is cast to Activity here and in every later check, so the adapter only works
		// when ctx is an Activity.
		if(ctx == null || ((Activity)ctx).isFinishing()) {
			return false;
		}
		
		//-----开始调用SDK-----
		
		//加载网络图片插件
		singleton = VolleySingleton.getInstance(UserApp.curApp());
		
		nativeAD = new NativeAD(ctx, appid, pid, new NativeAD.NativeAdListener() {
			
			@Override
			public void onADStatusChanged(NativeADDataRef ref) {
				
			}
			
			@Override
			public void onADLoaded(List<NativeADDataRef> dataRefs) {
				// Dropping late results matters because the base class may already have moved on
				// after requestTimeOut.
				if(!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
					if(dataRefs == null || dataRefs.size() == 0) {
						DAULogger.LogDByDebug("gdt native splash refs = 0");
						notifyRequestAdFail("gdt native splash refs = 0");
						return;
					}
					
					// Only the first ad is used, which matches loadAD(1) requesting a single ad.
					nativeData = dataRefs.get(0);
					DAULogger.LogDByDebug("gdt native splash 开始请求网络图片");
					String url = nativeData.getImgUrl();
					// Success is reported only after the image has downloaded, so an empty URL or
					// a failed download counts as a failed request.
					if(url != null && !url.isEmpty()) {
						//加载网络图片，从图片加载成功到展示图片，则进行广告展示和广告展示计数上报操作
						ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {

							@Override
							public void onResponse(Bitmap response) {
								if(!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
									// Success is notified before initView builds the views, and
									// initView checks the activity again before touching it.
									notifyRequestAdSuccess();
									initView(response);
								}
							}
						}, 0, 0, ScaleType.FIT_XY, Config.RGB_565, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								if(!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
									DAULogger.LogDByDebug("gdt native splash 网络图片请求失败");
									notifyRequestAdFail("gdt native splash 网络图片请求失败");
								}
							}
						});
						singleton.addToRequestQueue(request);
					} else {
						DAULogger.LogDByDebug("gdt native splash URL为空");
						notifyRequestAdFail("gdt native splash URL为空");
					}
				}
			}
			
			@Override
			public void onADError(NativeADDataRef ref, AdError adError) {
				
			}
			
			@Override
			public void onNoAD(AdError adError) {
				if(!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
					String msg = String.format("gdt fail code:%s, msg:%s", adError.getErrorCode(), adError.getErrorMsg());
					DAULogger.LogDByDebug(msg);
					notifyRequestAdFail(msg);
				}
			}
		});
		nativeAD.setBrowserType(BrowserType.Default);
		nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
		// Returning true only means the request started; the outcome arrives later through the
		// listener callbacks.
		nativeAD.loadAD(1);
		
		return true;
	}
	
	/**
	 * 展示图片
	 * @param bitmap
	 */
	private void initView(Bitmap bitmap){
		DAULogger.LogDByDebug("gtd native splash 网络图片请求成功,展示广告");
		if(ctx == null || ((Activity)ctx).isFinishing()) {
			return;
		}
		
		int logoID = com.weltaria.common.R.drawable.logo_gdt;
		
		//获取开屏根布局
		splashRootView = (RelativeLayout) ((Activity)ctx).getWindow().getDecorView().findViewById(R.id.alimama_layout_iv);
		
		// The picture is centred and sized to the full display in pixels, stretched with FIT_XY
		// whatever the bitmap's aspect ratio.
		ImageView picView = new ImageView(ctx);
		// The id lets the logo's ALIGN_BOTTOM and ALIGN_RIGHT rules anchor to this picture, so it
		// must be set before those rules are built.
		picView.setId(1);
		picView.setScaleType(ScaleType.FIT_XY);
		picView.setImageBitmap(bitmap);
		
		picView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(nativeData != null) {
					//进行广告点击计数上报、进入Landing Page和Exception监测
					nativeData.onClicked(v);
				}
				// The click is reported to the base class even if nativeData is null.
				notifyClickAd();
			}
		});
		
		if(splashRootView != null) {
			splashRootView.addView(picView, getPictureParams(ctx, bitmap, true));
		}
		
		// The skip button and countdown are only built when skipBtn is 1; otherwise nothing here
		// closes the splash.
		if(((DAUSplashConfig) this.adzConfig).skipBtn == 1)
		{
			showSkipButton(picView);
		}
		
		//加载Logo
		if(-1 != logoID){
			Bitmap bitmapLogo = BitmapFactory.decodeResource(
					ctx.getResources(), logoID);
			LayoutParams params_logo = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Places the logo over the picture's bottom-right corner.
			params_logo.addRule(RelativeLayout.ALIGN_BOTTOM, picView.getId());
			params_logo.addRule(RelativeLayout.ALIGN_RIGHT, picView.getId());
			
			ImageView imgLogo = new ImageView(ctx);
			imgLogo.setBackgroundDrawable(new BitmapDrawable(bitmapLogo));
			
			if(splashRootView != null) {
				splashRootView.addView(imgLogo, params_logo);
			}
		} else {
			DAULogger.LogDByDebug("gdt native splash 未获取到gtd Logo");
		}
		
		// Show is notified first, then the exposure is reported on the picture view.
		notifyShowAd();
		//进行广告曝光计数上报
		nativeData.onExposured(picView);
	}
	
	private void showSkipButton(ImageView imgView)
	{
		//加载关闭按钮
		int closePicId = R.drawable.ic_ad_skip;
		final TextView tv_countDown = new TextView(ctx);
		
		if (-1 != closePicId) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			Drawable drawable = ctx.getResources().getDrawable(closePicId);
			//添加关闭按钮
			RelativeLayout skip_layout = new RelativeLayout(ctx);
			skip_layout.setBackgroundDrawable(drawable);
			skip_layout.setPadding(0, 0, 0, 0);
			
			// The skip area is sized from the drawable's intrinsic pixel size, so the text margins
			// below scale with the drawable.
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			
			LayoutParams params = new LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			
			RelativeLayout parent_view = new RelativeLayout(ctx);
			parent_view.setOnClickListener(closeClick);
			
			// Pads the touch area around the drawable: with density 2 and a 100×40 drawable the
			// clickable parent is 140×120 px, placed 20 px from the top and 40 px from the right.
			LayoutParams parent_params = new LayoutParams(
					(int)(20 * density) + width, (int)(40 * density) + height);
			parent_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			parent_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			parent_view.addView(skip_layout, params);
			parent_params.setMargins(0, (int)(10 * density), (int)(20 * density), 0);
			
			if(splashRootView != null) {
				splashRootView.addView(parent_view, parent_params);
			}
			
			//添加倒计时
			LayoutParams params_countDown = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_countDown.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params_countDown.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			// 15% of the drawable width, for example 15 px for a 100 px drawable, keeps the number
			// inside the left part of the background.
			params_countDown.setMargins((int) (width * 0.15f), 0, 0, 0);
			tv_countDown.setText(Integer.toString(timeNumber));
			tv_countDown.setTextSize(16f);
			tv_countDown.setTextColor(Color.WHITE);
			skip_layout.addView(tv_countDown, params_countDown);
			
			//添加跳过两个字
			LayoutParams params_skip = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_skip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params_skip.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params_skip.setMargins(0, 0, (int) (width * 0.22f), 0);
			
			// Kept in a field as well as a local so onFinishClearCache can cancel the same timer.
			final Timer timer = skipTimer = new Timer();
			skipTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// This runs on the Timer's background thread, so it only checks the activity
					// and hands the view update to the UI thread.
					if (ctx == null || ((Activity)ctx).isFinishing()) {
						timer.cancel();
						return;
					}
					
					Runnable updater = new Runnable()
					{
						public void run()
						{
							// Runs on the UI thread; with timeNumber 5 the ticks at 1 to 5 seconds
							// show 4, 3, 2, 1, 0, and the fifth cancels the timer and closes the
							// ad.
							timeNumber--;
							if (tv_countDown != null)
							{
								tv_countDown.setText(String.valueOf(timeNumber));
							}
							if (timeNumber <= 0)
							{
								timer.cancel();
								closeAd();
							}
						}
					};
					((Activity) ctx).runOnUiThread(updater);
				}
			};
			// The first tick comes after one second, so the starting number stays on screen for a
			// full second.
			timer.schedule(skipTimerTask, 1000, 1000);
			TextView tv_skip = new TextView(ctx);
			tv_skip.getPaint().setFakeBoldText(true);
			tv_skip.setText("跳过");
			tv_skip.setTextSize(16f);
			tv_skip.setTextColor(Color.WHITE);
			skip_layout.addView(tv_skip, params_skip);
			// The text gets the same close handler as the enlarged parent area, so tapping either
			// skips.
			tv_skip.setOnClickListener(closeClick);
		}
	}
	
	/**
	 * Shared by the skip text and its padded parent so both follow the same close path.
	 */
	private OnClickListener closeClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			DAULogger.LogDByDebug("GDT native Splash tv_skip onClick");
			closeAd();
		}
	};
	
	private void closeAd(){
		if(ctx == null || ((Activity)ctx).isFinishing()) {
			return;
		}
		
		// After onFinishClearCache sets splashRootView to null, a late tap or timer tick no longer
		// reports another close.
		if(splashRootView != null) {
			DAULogger.LogDByDebug("gdt native splash 关闭广告");
			notifyCloseAd();
		}
	}
	
	/**
	 * The only caller passes isFull true, so the result is the display's pixel width and height,
	 * centred in the parent.
	 */
	private LayoutParams getPictureParams(Context context, Bitmap bitmap, boolean isFull) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float screenWidth = dm.widthPixels;
		float screenHeight = dm.heightPixels;
		int m_image_width;
		int m_image_height;

		if (isFull) {
			m_image_width = (int) screenWidth;
			m_image_height = (int) screenHeight;
		} else {
			m_image_width = bitmap.getWidth();
			m_image_height = bitmap.getHeight();

			// 按图片比例缩放,宽高都不超过屏幕的80%
			float scale = (float) (screenWidth * 0.8 / m_image_width);
			if ((m_image_height * scale) >= (screenHeight * 0.8)) {
				scale = (float) (screenHeight * 0.8 / m_image_height);
			}
			
			m_image_width = (int) (m_image_width * scale);
			m_image_height = (int) (m_image_height * scale);

		}

		LayoutParams imageViewParams = new LayoutParams(m_image_width,
				m_image_height);
		imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		return imageViewParams;
	}
	
	@Override
	public void onFinishClearCache() {
		if(splashRootView != null) {
			// This removes every child of the splash layout, not only the views this adapter
			// added.
			splashRootView.removeAllViews();
			splashRootView = null;
		}
		if(skipTimerTask != null)
		{
			// Cancelling the task and its timer stops further countdown updates, so closeAd is not
			// called again from the timer.
			skipTimerTask.cancel();
			skipTimerTask = null;
		}
		if(skipTimer != null)
		{
			skipTimer.cancel();
			skipTimer = null;
		}
	}
	
	@Override
	public void requestTimeOut() {
		DAULogger.LogDByDebug("gdt native inters requestTimeOut");
		// finish is inherited; a timeout also sets isTimeOut, which makes the SDK and image
		// callbacks ignore later results.
		finish();
	}

}
