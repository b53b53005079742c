/*
 * Fetches and shows a full-screen splash ad over the current activity. handle() gets the activity,
 * config center and splash core from weak references, reads two ids from the ration key, builds an
 * image view with a hidden countdown label, and starts a worker thread. That thread sends a GET
 * request with device and network parameters, takes the first ad from the JSON reply, and posts
 * its picture, click and tracking URLs to a Handler. The handler loads the picture, reports
 * success, sends the tracking request and counts down to a play-end report. Fetch, parse or load
 * failures report through the same core listener, and some reports null it so later calls do
 * nothing.
 */
package com.weltaria.ads.mg.adp.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltaria.ads.mg.adp.MgAdapter;
import com.weltaria.ads.mg.controller.adsmogoconfigsource.MgConfigCenter;
import com.weltaria.ads.mg.itl.MgConfigInterface;
import com.weltaria.ads.mg.model.obj.Ration;
import com.weltaria.ads.mg.splash.MgSplashCore;
import com.weltaria.ads.mg.util.L;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.utils.CommonUtil;
import com.weltaria.game.R;

import greendroid.image.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener so taps on the splash image reach onClick.
 */
public class DomobSplashAdapter extends MgAdapter implements View.OnClickListener {
	public DomobSplashAdapter(MgConfigInterface mgConfigInterface, Ration ration) {
		super(mgConfigInterface, ration);
	}
	
	private RelativeLayout splashLayout;
	
	private Activity activity;
	
	/**
	 * Set by the first sendResult call, so success or failure is reported at most once.
	 */
	private boolean isSend = false;
	
	private ImageView splashImageView;
	
	private TextView splashTextView;
	
	private MgConfigCenter configCenter;
	
	private MgConfigInterface adsMogoConfigInterface;
	
	private MgSplashCore core;

	private String clickUrl;
	
	private Timer timer;
	
	/**
	 * Seconds left on the label; initUI sets it to 5 and the timer task lowers it by one per tick.
	 */
	private int countdown;
	
	/**
	 * Created inside handle() with no explicit looper, so it runs messages on the looper of the
	 * thread that called handle(); the worker thread and the image callback post to it.
	 */
	private Handler handler;

	/**
	 * The cli_type value from the ad reply, stored by loadImage for onClick.
	 */
	private int adType;
	
	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adarrive splash handle");
		try {
			// Each missing dependency below makes handle() return quietly without reporting a
			// result.
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if(adsMogoConfigInterface == null){
				return;
			}
			WeakReference<Activity> activityReference = adsMogoConfigInterface.getActivityReference();
			if(activityReference == null){
				return;
			}
			activity = activityReference.get();
			if (activity == null) {
				return;
			}
			configCenter = adsMogoConfigInterface.getMgConfigCenter();
			if(configCenter == null){
				return;
			}
			core = adsmogosplashCoreReference.get();
			if(core == null){
				return;
			}
			// The ration key must be JSON holding both fields; a missing field throws
			// JSONException, which the catch below reports as a failure.
			JSONObject keyObject = new JSONObject(getRation().key);
			final String publisherId = keyObject.getString("PublisherId");
			final String placementId = keyObject.getString("PlacementId");
			// The views are built before the handler and thread exist, so they are ready when the
			// first message arrives.
			initUI(activity);
			handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// Posted by showMacsSplash with the ad URLs in obj and cli_type in arg1.
					case 0:
						@SuppressWarnings("unchecked")
						HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
						loadImage(activity, (String)hashMap.get("pic_url"), (String)hashMap.get("track_url"), (String)hashMap.get("click_url"), msg.arg1, splashImageView);
						break;
					// Posted after the image loads: shows the label at 5 and runs the task at
					// once, then every 1000 ms.
					case 1:
						splashTextView.setVisibility(View.VISIBLE);
						splashTextView.setText(Integer.toString(countdown));
						timer = new Timer();
						timer.schedule(task, 0, 1000);
						break;
					default:
						break;
					}
				}
				
			};
			// The blocking HTTP request runs off the calling thread; results come back only
			// through the handler.
			Thread thread = new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					showMacsSplash(activity, publisherId, placementId);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			};
			thread.start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adarrive splash err" + e);
			sendResult(false);
		}
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "adarrive splash Time out");
		sendErrorPlayEnd();
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "adarrive splash finish");
	}
	
	
	/**
	 * Stops the timer first; success keeps the listener so the later playEnd can still reach it,
	 * while failure nulls it.
	 */
	public void sendResult(boolean isSuccess){
		shoutdownTimer();
		if (adsMogoCoreListener != null && !isSend) {
			if (isSuccess) {
				adsMogoCoreListener.requestAdSuccess(null, 108);
			} else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
			isSend = true;
		}
	}
	
	/**
	 * Called when the countdown reaches zero; nulling the listener makes any later report a no-op.
	 */
	public void sendPlayEnd(){
		shoutdownTimer();
		if(adsMogoCoreListener !=null){
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
	}
	
	/**
	 * An exception from the listener is only logged, and the listener is nulled either way.
	 */
	public void sendErrorPlayEnd(){
        try {
            if (adsMogoCoreListener != null) {
                adsMogoCoreListener.ErrorPlayEnd();
            }
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "adarrive splash " + e.getMessage());
        }
		adsMogoCoreListener = null;
	}
	
	/**
	 * apk and sk are the publisher and placement ids. A null or empty body, a returncode other
	 * than 200, a missing returncode or adList, an empty pic_url array or any JSONException all
	 * end in requestTimeOut.
	 */
	public void showMacsSplash(Activity activity, String apk, String sk){
		String result = httpGet(getUrl(activity, apk, sk));
		if(result == null || result == ""){
			requestTimeOut();
			return;
		}
		try {
			JSONObject resultJson = new JSONObject(result);
			System.out.print("----------" + resultJson.toString());
			if(resultJson == null){
				requestTimeOut();
				return;
			}
			if(resultJson.has("returncode")){
				int resultCode = resultJson.getInt("returncode");
				if(200 != resultCode){
					requestTimeOut();
					return;
				}
				if(resultJson.has("adList")){
					JSONArray adList = resultJson.getJSONArray("adList");
					// Only the first ad is used; an empty adList throws JSONException here and
					// ends in a timeout.
					JSONObject adObj = adList.getJSONObject(0);
					// These two values are unused, but a missing field still throws and fails the
					// request.
					adObj.getString("ad_type");
					adObj.getString("m_type");
					int cli_type = adObj.getInt("cli_type");
					String[] pic_urls = jsonArray2ObjectArray(adObj.getJSONArray("pic_url"));
					String[] click_url = jsonArray2ObjectArray(adObj.getJSONArray("click_url"));
					String[] track_url = jsonArray2ObjectArray(adObj.getJSONArray("track_url"));
					// Example: pic_url ["p"], click_url [] and track_url ["t"] post p, a null
					// click URL and t; an empty pic_url posts nothing.
					if(pic_urls.length > 0){
						startSplashTimer();
						Message msg = new Message();
						HashMap<String, Object> hashMap = new HashMap<String, Object>();
						hashMap.put("pic_url", pic_urls[0]);
						hashMap.put("click_url", click_url.length > 0 ? click_url[0] : null);
						hashMap.put("track_url", track_url.length > 0 ? track_url[0] : null);
						msg.obj = hashMap;
						msg.what = 0;
						msg.arg1 = cli_type;
						handler.sendMessage(msg);
						return;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		requestTimeOut();
	}
	
	/**
	 * The output always has the input's length; an element that cannot be read leaves null in its
	 * slot.
	 */
	private String[] jsonArray2ObjectArray(JSONArray jsonArray){
		String[] result = new String[jsonArray.length()];
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				result[i] = jsonArray.getString(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns the body only for HTTP 200; any other status or any exception gives null. Connect
	 * and read timeouts are 5 seconds each.
	 */
	public String httpGet(String urlStr) {
		String result = null;
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		try {
			URL url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setReadTimeout(5000);
			urlConnection.setConnectTimeout(5000);
			urlConnection
					.setRequestProperty(
							 "User-Agent",
							 "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = urlConnection.getInputStream();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int len = 0;
				byte buffer[] = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();
				os.close();
				// Bytes are decoded with the platform default charset.
				result = new String(os.toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream may already be closed on the success path; closing it again here covers
			// the exception path.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * The layout is added with addContentView, so it sits over the activity's existing content and
	 * fills it.
	 */
	private void initUI(Context context){
		Activity activity = (Activity) context;
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		splashLayout = new RelativeLayout(activity);
		activity.addContentView(splashLayout, params);
		splashImageView =  new ImageView(activity);
		splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		splashLayout.addView(splashImageView, params);
		splashImageView.setOnClickListener(this);
		// The countdown label is a 50 dp square in the top-right corner and stays hidden until the
		// image has loaded.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 50), CommonUtil.dip2px(context, 50));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		splashTextView = new TextView(activity);
		splashTextView.setTextSize(30);
		splashTextView.setTextColor(Color.BLACK);
		splashTextView.setBackgroundDrawable(new BitmapDrawable(getImageFromAssetsFile(activity, "splash_bg.png")));
		splashTextView.setGravity(Gravity.CENTER);
		splashLayout.addView(splashTextView, layoutParams);
		splashTextView.setVisibility(View.GONE);
		countdown = 5;
	}
	
	/**
	 * Runs on the Timer thread, so each tick moves the view update onto the UI thread.
	 */
	TimerTask task = new TimerTask() { 
        public void run() { 
        	activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Trace: the handler shows 5 and this first runs at once, showing 4; ticks at
					// 1, 2, 3 and 4 seconds show 3, 2, 1 and 0, and the last one cancels the timer
					// and reports play end.
					countdown--;
		        	splashTextView.setText(Integer.toString(countdown));
		        	if(countdown == 0){
		        		timer.cancel();
		        		sendPlayEnd();
		        	}
				}
        		
        	});
        } 
    };
    
    /**
     * Saves the click URL and type before the request, so onClick sees them once the image is
     * showing.
     */
    private void loadImage(Context context, String str_url, final String trackUrl, String clickUrl, int ad_type, final ImageView imageView) {
		// 处理跳转地址，类型，和单独处理一下url
		this.clickUrl = clickUrl;
		adType = ad_type;
    	ImageRequest imageRequest = new ImageRequest(str_url, new ImageRequest.ImageRequestCallback() {
			
			@Override
			public void onImageRequestStarted(ImageRequest arg0) {}
			
			@Override
			public void onImageRequestFailed(ImageRequest arg0, Throwable arg1) {
				// Failure and cancellation both report a failed request.
				sendResult(false);
			}
			
			@Override
			public void onImageRequestEnded(ImageRequest arg0, Bitmap bitmap) {
				splashImageView.setImageBitmap(bitmap);
				sendResult(true);
				// The tracking request is sent once on its own thread, and its response is
				// ignored.
				Thread thread = new Thread(){
					@Override
					public void run() {
						Looper.prepare();
						httpGet(trackUrl);
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				};
				thread.start();
				// Message 1 starts the countdown only after success has been reported.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onImageRequestCancelled(ImageRequest arg0) {
				sendResult(false);
			}
		});
    	imageRequest.load(context);
	}
	
	
	/**
	 * Builds the ad query from fixed codes, app and device values and the two ids. Only the app
	 * name is URL-encoded; the other values are added as they are.
	 */
	private String getUrl(Context context,String appKey, String slotkey){
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Width and height are the default display's size in pixels.
		int w = windowManager.getDefaultDisplay().getWidth();
		int h = windowManager.getDefaultDisplay().getHeight();
		String GETDATAURL = "http://api.mcas.com.cn/mcas/api/q?";
		final String os = "2";
		final String pn = UserApp.getAppPkgName(context); //应用包名
		final String an = URLEncoder.encode(context.getResources().getString(R.string.app_name)); //应用名称 需要xml字段
		final String cnn = Integer.toString(getNetworkType(context));//网络类型 1-WIFI 2-2G 3-3G 4-4G
		final String car = Integer.toString(getCarrier(context));//运营商 1-移动 2-联通 3-电信
		final String width = Integer.toString(w);//屏幕宽度
		final String height = Integer.toString(h);//屏幕高度
		final String apk = appKey; //Key
		final String sk = slotkey; //Spot Key
		final String adty = "6";//AD形式
		final String med = "1";//渠道号
		final String imei = UserApp.getDeviceId(false);//设备IMEI
		final String osv = Build.VERSION.SDK;//系统版本
		GETDATAURL += "os="+ os +"&pn=" + pn + "&an=" + an + "&cnn=" + cnn + "&car=" + car + "&w="
				+ width + "&h=" + height + "&apk=" + apk + "&sk=" + sk + "&adty=" + adty + "&med=" + med + "&imei=" + imei + "&osv=" + osv;
		return GETDATAURL;
	}
	
	/**
	 * Maps the SIM subscriber id prefix to a code from 1 to 3, and gives 0 for an empty id or any
	 * other prefix. Example: an id starting with 46001 gives 2.
	 */
	private int getCarrier(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int agent = 0;
		String IMSI = telephonyManager.getSubscriberId(); //返回SIM卡的IMSI
		if (!TextUtils.isEmpty(IMSI)) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
			{
				agent = 1;//移动
			} else if (IMSI.startsWith("46001")) {
				agent = 2;//联通
			} else if (IMSI.startsWith("46003")) {
				agent = 3;//电信
			}
		}
		return agent;
	}
	/**
	 * 获取当前的网络类型
	 *       0：未知
	 *       1：wifi
	 *       2：2g
	 *       3: 3g
	 *   	 4：4g
	 */
	public static int getNetworkType(Context context) {
		// Stays 0 when no network is connected or the type is neither Wi-Fi nor mobile.
		int result = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager .getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				result = 1;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String subTypeName = networkInfo.getSubtypeName();
				int networkType = networkInfo.getSubtype();
				switch (networkType) {
				// 2G
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					result = 2;
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					result = 2;
					break;
				// 3G
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					result = 3;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:// 4G
					result = 4;
					break;
				// Subtypes not listed above count as 3 only when their name matches one of these
				// three, ignoring case; any other name gives 0.
				default:
					// TD-SCDMA 中国移动 联通 电信 三种3G制式
					if (subTypeName.equalsIgnoreCase("TD-SCDMA")
							|| subTypeName.equalsIgnoreCase("WCDMA")
							|| subTypeName.equalsIgnoreCase("CDMA2000")) {
						result = 3;
					} else {
						result = 0;
					}
					break;
				}
			}
		}
		return result;
	}
	
	 //从assets 文件夹中获取图片  
    private Bitmap getImageFromAssetsFile(Activity activity,String fileName)  
    {  
         // Returns null if the asset cannot be opened.
         Bitmap image = null;  
         AssetManager am = activity.getResources().getAssets();  
         try  
         {  
              InputStream is = am.open(fileName);  
              image = BitmapFactory.decodeStream(is);  
              is.close();  
         }  
         catch (IOException e)  
         {  
              e.printStackTrace();  
         }  
   
         return image;  
   
    }

	@Override
	public void onClick(View view) {
		// Does nothing until loadImage has stored a click URL.
		if(clickUrl != null){
			if(1 == adType){
				
			}else{
				
			}
			// Nulling the core counts the click only once; later taps still open the URL.
			if(core != null){
				core.countClick(getRation());
				core = null;
			}
			BaseActivityHelper.gotoUrl(activity, clickUrl);
		}
	}
}
