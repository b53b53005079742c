/*
 * Bridges one banner ration to the Domob AdView. handle resolves the config interface, Activity
 * and config center, then reads PublisherId and PlacementId from the ration key JSON. For ad type
 * 2 it starts the timer, picks a size string, builds the AdView, applies targeting and requests an
 * ad. Listener callbacks, requestTimeOut and early size failures all end in sendResult. sendResult
 * stops the timer, reports to adsMogoCoreListener and then clears it, so any later result is
 * dropped. Three helpers call AdView methods by name through reflection.
 */
package com.weltaria.ads.mg.adp.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.AdView;

import com.weltaria.ads.mg.adp.MgAdapter;
import com.weltaria.ads.mg.controller.adsmogoconfigsource.MgConfigCenter;
import com.weltaria.ads.mg.itl.MgConfigInterface;
import com.weltaria.ads.mg.model.obj.Ration;
import com.weltaria.ads.mg.util.Gender;
import com.weltaria.ads.mg.util.L;
import com.weltaria.ads.mg.util.MgTargeting;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class DomobAdapter extends MgAdapter {
	private AdView adView;
	private String PublisherID;
	private String PlacementId;
	private MgConfigCenter configCenter;
	private Activity activity;
	private MgConfigInterface adsMogoConfigInterface;

	public DomobAdapter(MgConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private void doDomobAdReport(Object obj, String methodName) {
		try {
			// getDeclaredMethod searches only the object's own class for a no-argument method. Any
			// exception, including a null obj or a missing method, is discarded, so the call then
			// does nothing.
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

	private void sendResult(boolean isReadyed, ViewGroup viewGroup){
		// The timer is stopped before the guard, so it stops even when the result is dropped.
		shoutdownTimer();
		// Returns silently if the Activity is gone or a result was already reported, since the
		// listener is nulled after the first report.
		if(activity == null || activity.isFinishing() || adsMogoCoreListener == null){
			return;
		}
		if (!isReadyed) {
			adsMogoCoreListener.requestAdFail(viewGroup);
		}else{
			adsMogoCoreListener.requestAdSuccess(viewGroup, 29, -2, -2);
			// An impression is reported only on success, right after the success callback.
			domobAdImpression(viewGroup);
		}

		// Clearing the listener makes every later sendResult call, such as a late timeout, a
		// no-op.
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		if (adView != null) {
			// The AdView is dismissed through reflection before the reference is dropped and the
			// base cache is cleared.
			domobAdDismiss(adView);
			adView = null;
		}
		super.clearCache();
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
			activity = weakReference.get();
			if (activity == null) {
			
				return;
			}
			configCenter = adsMogoConfigInterface.getMgConfigCenter();
			if (configCenter == null) {
				return;
			}
	
			// getString throws if either key is missing; the outer catch then reports failure with
			// a null view.
			JSONObject jsonObject = new JSONObject(getRation().key);
			PublisherID = jsonObject.getString("PublisherId");
			PlacementId = jsonObject.getString("PlacementId");
			// Only ad type 2 is handled here; any other type is reported as a failure with no
			// view.
			if (configCenter.getAdType() == 2) {
				startTimer();
				String adSizeStr = "FLEXIBLE_BANNER";
				// Size mapping: 0 gives 320x50; 1 gives 320x50 only when other sizes are allowed,
				// otherwise it fails; 2 gives 728x90; 3 or any other value keeps FLEXIBLE_BANNER.
				if(configCenter.getAdSize() == 0){
					adSizeStr = "320x50";
				}else if(configCenter.getAdSize() == 1){
					if(adsMogoConfigInterface.getIsOtherSizes()){
						adSizeStr = "320x50";
					}else{
						// The failure is reported before a new AdView is created; sendResult also
						// stops the timer started above.
						sendResult(false,adView);
						return;
					}
				
				}else if(configCenter.getAdSize() == 2){
					adSizeStr = "728x90";
				}else if(configCenter.getAdSize() == 3){
					adSizeStr = "FLEXIBLE_BANNER";
				}
				adView = new AdView(activity, PublisherID, PlacementId);
				adView.setAdSize(adSizeStr);
				domobAdLoad(adView);
				// With refresh off, one request yields one result for sendResult to report.
				adView.setRefreshable(false);
				adView.setAdEventListener(new AdEventListener() {

					@Override
					public void onAdClicked(AdView arg0) {
					}

					@Override
					public void onAdFailed(AdView arg0, AdManager.ErrorCode errorCode) {
						L.d("AdsMOGO SDK", "Domob Failed code:" + errorCode);
						if(!activity.isFinishing()){
							sendResult(false, adView);
						}
						
						// The view is dropped after a failure, so clearCache later has nothing to
						// dismiss.
						adView = null;
					}

					@Override
					public void onAdOverlayDismissed(AdView arg0) {
						
					}

					@Override
					public void onAdOverlayPresented(AdView arg0) {
				
					
					}

					@Override
					public Activity onAdRequiresCurrentContext() {
				
						return null;
					}

					@Override
					public void onEventAdReturned(AdView arg0) {
						L.d_developer("AdsMOGO SDK", "Domob Success");
						// A finishing Activity drops the success, leaving the timer running until
						// requestTimeOut.
						if(activity.isFinishing()){
							return;
						}
						sendResult(true, adView);
						
					}

					@Override
					public void onLeaveApplication(AdView arg0) {
						
						
					}
				});

				// Gender is set only for FEMALE or MALE. The birth date, when present, is
				// formatted as yyyy-MM-dd, and the postal code is sent only when non-empty.
				Gender gender = MgTargeting.getGender();
				if (gender == Gender.FEMALE) {
					adView.setUserGender("female");
				} else if (gender == Gender.MALE) {

					adView.setUserGender("male");
				}
				GregorianCalendar birthDate = MgTargeting.getBirthDate();
				if(birthDate!=null)
					adView.setUserBirthdayStr(new SimpleDateFormat("yyyy-MM-dd").format(birthDate.getTime()));
				String postalCode = MgTargeting.getPostalCode();
				if(!TextUtils.isEmpty(postalCode))
					adView.setUserPostcode(postalCode);

				L.i("AdsMOGO SDK", "adViewRequest");
				// The request is sent only after the listener and targeting are set, so the
				// callbacks can reach this adapter.
				adView.requestAdForAggregationPlatform();
			}else{
				L.e("AdsMOGO SDK", "nonsupport type");
				sendResult(false, null);
			}
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "domob err" + e);
			// Exceptions report failure straight to the listener rather than through sendResult,
			// then clear the listener.
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		}

	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "domob time out");
		// Goes through sendResult, so a timeout after a reported result does nothing.
		sendResult(false,adView);
	}



}
