/*
 * Bridges one interstitial ration to the Domob InterstitialAd. handle resolves the config, reads
 * the ids from the ration key JSON and, for ad type 128, starts a timer, creates the
 * InterstitialAd once and starts its load. Readiness, failure, click and dismissal events arrive
 * through the listener and are forwarded to base-class methods; requestTimeOut also reports
 * failure. showInterstitialAd later displays the loaded ad on the current Activity and reports the
 * show and an impression.
 */
package com.weltaria.ads.mg.adp.sdk;

import android.app.Activity;

import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.InterstitialAdListener;

import com.weltaria.ads.mg.adp.MgAdapter;
import com.weltaria.ads.mg.controller.adsmogoconfigsource.MgConfigCenter;
import com.weltaria.ads.mg.itl.MgConfigInterface;
import com.weltaria.ads.mg.itl.MgInterstitialCore;
import com.weltaria.ads.mg.model.obj.Ration;
import com.weltaria.ads.mg.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DomobInterstitialAdapter extends MgAdapter {
	private InterstitialAd intAD = null;
	private String PublisherID;
	private String PlacementId;
	private MgConfigCenter configCenter;
	private MgConfigInterface adsMogoConfigInterface;

	public DomobInterstitialAdapter(MgConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private void doDomobAdReport(Object obj, String methodName) {
		try {
			// Only the object's own class is searched for a no-argument method; any exception is
			// discarded, so a missing method makes the call do nothing.
			Method method = obj.getClass().getDeclaredMethod(methodName);
			method.setAccessible(true);
			method.invoke(obj);
		} catch (Exception e) {
			
		}
	}

	private void domobAdDismiss(Object obj) {
		doDomobAdReport(obj, "domobAdDismiss");
	}

	private void domobAdImpression(Object obj) {
		doDomobAdReport(obj, "domobAdImpression");
	}

	private void domobAdLoad(Object obj) {
		doDomobAdReport(obj, "domobAdLoad");
	}
	
	private void sendReadyed(){
		// Reports a ready interstitial to the base class.
		sendInterstitialRequestResult(true);
	}

	@Override
	public Ration click() {

		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Domob Finished");
	}

	@Override
	public void handle() {

		try {
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if (adsMogoConfigInterface == null) {
				return;
			}
			WeakReference<Activity> weakReference = adsMogoConfigInterface
					.getActivityReference();
			if (weakReference == null) {
				return;
			}
			Activity activity = weakReference.get();
			if (activity == null) {
				return;
			}
			configCenter = adsMogoConfigInterface.getMgConfigCenter();
			if (configCenter == null) {
				return;
			}

			JSONObject jsonObject = new JSONObject(getRation().key);
			PublisherID = jsonObject.getString("PublisherId");
			PlacementId = jsonObject.getString("PlacementId");
			// Only ad type 128 is handled; any other type is reported as a failed request.
			if (configCenter.getAdType() == 128) {
				try{
					// If the full-screen timer throws, the plain timer is started instead, so a
					// timeout still applies.
					startFullTimer();
				}catch (Exception e) {
					startTimer();
				}
				// The ad object is created once and reused on later handle calls; only its
				// listener and load are renewed.
				if(intAD==null)
				 intAD = new InterstitialAd(activity, PublisherID, PlacementId);
				domobAdLoad(intAD);
				// Set the listener to use the interstitial ad.
				intAD.setInterstitialAdListener(new InterstitialAdListener() {

					@Override
					public void onInterstitialAdClicked(InterstitialAd arg0) {
					
						L.i("AdsMOGO SDK", "DomobSDK onInterstitialAdClicked");
						// A click is counted only if both the core reference and its target are
						// still present.
						WeakReference<MgInterstitialCore> mgInterstitialCoreRef = getMgInterstitialCore();
						if (mgInterstitialCoreRef != null) {
							MgInterstitialCore mgInterstitialCore = mgInterstitialCoreRef
									.get();
							if (mgInterstitialCore != null) {
								mgInterstitialCore.countClick(getRation());
							}
						}

					}

					@Override
					public void onInterstitialAdDismiss() {
					

						L.i("AdsMOGO SDK", "DomobSDK onInterstitialAdDismiss");
						// Closing is reported to the base class before the reflective dismiss is
						// called on the ad.
						sendInterstitialCloseed(false);
						domobAdDismiss(intAD);

					}

					@Override
					public void onInterstitialAdFailed(AdManager.ErrorCode errorCode) {
						L.d("AdsMOGO SDK", "Domob InterstitialAd Failed :"
								+ errorCode);
						// Failure is reported through the same path as requestTimeOut.
						sendInterstitialRequestResult(false);
					}

					@Override
					public void onInterstitialAdLeaveApplication() {
						
					}

					@Override
					public void onInterstitialAdPresent() {
						
					}

					@Override
					public void onInterstitialAdReady() {
						sendReadyed();
						
					}

					@Override
					public void onLandingPageClose() {
					
					}

					@Override
					public void onLandingPageOpen() {

					}

				});
				// Loading starts only after the listener is attached, so the ready or failed
				// callback reaches this adapter.
				intAD.loadInterstitialAd();
			}else{
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "domob err" + e);
			// Exceptions, such as a missing JSON key, report failure with a null view and then
			// clear the listener.
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		}

	}

	@Override
	public void requestTimeOut() {
		
		L.e("AdsMOGO SDK", "domob time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// Relies on handle having already set adsMogoConfigInterface.
		WeakReference<Activity> weakReference = adsMogoConfigInterface
				.getActivityReference();
		if (weakReference == null) {
			return;
		}
		Activity activity = weakReference.get();
		// A missing or finishing Activity skips the display and all of the reporting below.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The base-class step runs before the ad is shown. Then the show succeeded and the
		// reflective impression are reported, in that order.
		super.showInterstitialAd();
		L.d("AdsMOGO SDK", "Domob InterstitialAd Success");
		
		intAD.showInterstitialAd(activity);
		sendInterstitialShowSucceed();
		domobAdImpression(intAD);
	
	}
}
