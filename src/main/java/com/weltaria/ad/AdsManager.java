/*
 * Connects the game's ad calls, inherited from AdsManagerTemplate, to the DAUAdzManager singleton,
 * and keeps the flags that coordinate splash, banner, interstitial, rewarded video and native feed
 * ads. Setup starts in initAds(Application); the template's init, show and lifecycle methods are
 * overridden here and mostly forward to DAUAdzManager. The listener fields receive its callbacks
 * and write back shared state: isInterVideoShow blocks new interstitials while an interstitial or
 * video is up, and isShowInsert with isShowBanner let a config-flagged build hide the banner
 * during an interstitial and restore it afterwards. Native ads are kept in mInfoList, and the
 * index placed in each FeedAdsInfo is the key trackFeedAds later uses to find them.
 */
package com.weltaria.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.adtalos.ads.sdk.AdActivity;
import com.adtalos.ads.sdk.SDK;
import com.jh.adapters.DAUNativeAdsInfo;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialListener;
import com.jh.listenser.DAUNativeListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.weltaria.ad.hw.LoadedApkHuaWei;
import com.weltaria.common.UserApp;
import com.weltaria.common.act.WelcomeAct;
import com.weltaria.common.net.NetUtil;
import com.weltaria.game.MainGameAct;
import com.weltaria.game.R;
import com.weltaria.game.feed.FeedAdsGameUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsManager extends AdsManagerTemplate {

    /**
     * Created lazily by getInstance on its first call and reused after that.
     */
    private static AdsManager adsManager;
    /**
     * Set only by startRquestAds; the interstitial analytics, network checks and listener calls
     * read it, so they see null until that method has run.
     */
    private Context mContext;
    /**
     * Holds the scene from the most recent showInterstitial call; the interstitial listener reads
     * it when the ad shows or closes, so a newer call changes which scene those events report.
     */
    private String mGameName; // 插屏场景
    /**
     * Cleared when a video starts, set by the reward callback, and read on close to choose between
     * videoReward and videoRewardFailed.
     */
    private boolean isVideoReward = false; // 视频是否完成
    private boolean isShowBanner = false; // 是否显示banner
    /**
     * Taken from the last accepted showBanner call and passed on by showBannerView.
     */
    private boolean isHighMemorySDK = false; 
    private boolean isShowInsert = false; // 插屏是否显示
    private static final String KEY_FIRST_LOAD = "key_first_load";
    /**
     * Stored by showBannerView so the banner can be shown again at the same position when an
     * interstitial closes.
     */
    private int bannerPosition = 1; // 默认值
    /**
     * Ensures the template's context-based init runs once per instance, however often
     * initAds(Context) is called.
     */
    private boolean isAdsManagerInit = false;
    private boolean isInterVideoShow = false; // 是插屏或视频已经显示过了

    /**
     * Native ads in the order they were received; a closed entry is set to null rather than
     * removed, so the indices already given to callers stay valid.
     */
    private List<DAUNativeAdsInfo>  mInfoList = new ArrayList<DAUNativeAdsInfo>();
    
    public static void setLogLayout(Context context){
        DAULogger.setLogView(context);
    }

    public static AdsManager getInstance() {
        if (adsManager == null) {
            adsManager = new AdsManager();
        }
        return adsManager;
    }
    /**
     * Runs the template setup, then the verifier hook, then gives DAUAdzManager its manager and
     * adapter classes before the application, sets up the feed helper with three scene keys, and
     * initialises SDK with activity animation enabled.
     */
    public void initAds(Application application){
        super.initAds(application);

        DAULogger.LogDByDebug("AdsManager  initAds Application");
        //处理华为渠道校验问题
        LoadedApkHuaWei.hookHuaWeiVerifier(application);

        DAUAdzManager.getInstance().initManagerClass(AdsClassLoader.getManagerClass());
        DAUAdzManager.getInstance().initAdapterClass(AdsClassLoader.getAdapterClass());
        DAUAdzManager.getInstance().initApplication(application);
        FeedAdsGameUtils.getInstance().init("NATIVE_START","NATIVE_OVER","NATIVE_BIG");
        SDK.init(application);
        AdActivity.setAnimationEnabled(true);
    }

    /**
     * Logs each activity in UserApp's list and returns true at the first MainGameAct; an empty
     * list gives false. Here it only feeds a debug log.
     */
    public boolean gameActExits(){//检查是否存在主Activity
        List<Activity> mChildList = UserApp.getActivitiesList();
        for(Activity activity:mChildList){
            UserApp.LogD("ActivitiesList:"+activity.getClass().getName());
            if(activity instanceof MainGameAct)
                return true;
        }
        return false;
    }

    public void initAds(Context activity){
        DAULogger.LogDByDebug("AdsManager initAds gameActExits : " + gameActExits());
        DAULogger.LogDByDebug("AdsManager initAds isAdsManagerInit : " + isAdsManagerInit);
        if (isAdsManagerInit) return;

        isAdsManagerInit = true;
        super.initAds(activity);
    }

    public void StarActResume() {
        super.StarActResume();
        DAULogger.LogDByDebug("AdsManager" + "StarActResume");
        DAUAdzManager.getInstance().StarActResume();
    }

    public void StarActPause() {
        super.StarActPause();
        DAULogger.LogDByDebug("AdsManager" + "StarActPause");
        DAUAdzManager.getInstance().StarActPause();
    }

    /**
     * ctx must be a WelcomeAct for the first-launch branch and the callbacks, and an Activity for
     * the view lookup.
     */
    public void initSplash(final Context ctx) {
        DAULogger.LogDByDebug("AdsManager  initSplash");

        if(DAULogger.IFTEST){
            setLogLayout(ctx);
        }

        // On the very first launch no value is stored yet: it writes "1", marks the welcome screen
        // ready and shows no splash. Later launches go on to the splash.
        String isFirst = UserApp.curApp().getSharePrefParamValue(KEY_FIRST_LOAD, null);
        if (TextUtils.isEmpty(isFirst)) {
            UserApp.curApp().setSharePrefParamValue(KEY_FIRST_LOAD, "1");
            ((WelcomeAct) ctx).bIsInitReady = 1;
            DAULogger.LogDByDebug("AdsManager  showSplash 首次不加载开屏 ");
            return;
        }

        // When mediation declines, this returns before super.initSplash and without setting
        // bIsInitReady.
        if (!DAUAdzManager.getInstance().canShowSplash()) {
            return;
        }

        // The splash container is looked up in the decor view; it may be null, and
        // removeSplashView allows for that.
        final ViewGroup viewGroup = (ViewGroup)((Activity) ctx).getWindow().getDecorView()
                .findViewById(R.id.alimama_layout_iv);

        DAUSplashListener splashListener = new DAUSplashListener() {

            @Override
            public void onShowAd() {
                DAULogger.LogDByDebug("splash 展示成功");
            }

            @Override
            public void onReceiveAdSuccess() {
                DAULogger.LogDByDebug("splash 请求成功");
            }

            // Failure and close both mark the welcome screen ready and tear down the container, so
            // either outcome lets startup continue.
            @Override
            public void onReceiveAdFailed(String error) {
                ((WelcomeAct) ctx).bIsInitReady = 1;
                DAULogger.LogDByDebug("splash 请求失败" + error);
                removeSplashView(ctx, viewGroup);
            }

            @Override
            public void onCloseAd() {
                ((WelcomeAct) ctx).bIsInitReady = 1;
                DAULogger.LogDByDebug("splash 点击关闭");
                removeSplashView(ctx, viewGroup);
            }

            // A click stops interstitials through UserApp.setAllowShowInter(false); the banner,
            // interstitial and native click paths do the same.
            @Override
            public void onClickAd() {
                UserApp.setAllowShowInter(false);
                DAULogger.LogDByDebug("splash 点击跳转");
            }
        };
        DAUAdzManager.getInstance().showSplash(viewGroup, ctx, splashListener);
        super.initSplash(ctx);
    }

    /**
     * Does nothing when ctx is null or the activity is finishing. Otherwise, on the UI thread, it
     * hides, empties and detaches the container, then calls removeSplash even when the container
     * is null.
     */
    private void removeSplashView(final Context ctx, final ViewGroup viewGroup) {
        DAULogger.LogDByDebug("removeSplashView viewGroup " + viewGroup);
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                    viewGroup.removeAllViews();
                    ViewGroup parent = (ViewGroup) viewGroup.getParent();
                    if (parent != null) {
                        parent.removeView(viewGroup);
                    }
                }

                DAUAdzManager.getInstance().removeSplash(ctx);
            }
        });
    }
    
    /**
     * Tells mediation to drop the splash before the template's own teardown.
     */
    public void onDestroySplash(Context ctx){
    	DAUAdzManager.getInstance().removeSplash(ctx);
        super.onDestroySplash(ctx);
    }

    /**
     * Stores ctx as mContext before delegating, so interstitial code called later has a context to
     * use.
     */
    @SuppressLint("HandlerLeak")
    public void startRquestAds(Context ctx) {
        mContext = ctx;
        super.startRquestAds(ctx);

        if(DAULogger.IFTEST){
            setLogLayout(ctx);
        }
    }
    
    @Override
    protected void initBanner(Context context) {
		DAULogger.LogDByDebug("AdsManager  initBanner");
		DAUAdzManager.getInstance().initBanner(context, DAUBannerListener);
    }

    /**
     * Returns before storing the position if mediation refuses. In a flagged build, while an
     * interstitial is marked shown, the banner is hidden instead; the interstitial close callback
     * calls this again to bring it back.
     */
    @Override
    protected void showBannerView(Context context,final int bannerPosition) {
        DAULogger.LogDByDebug("AdsManager  showBannerView isHighMemorySDK : " + isHighMemorySDK);
        
        if(!DAUAdzManager.getInstance().canShowBanner()){
            return;
        }
        this.bannerPosition =  bannerPosition;
        if(isOppoProject() && isShowInsert){
        	hiddenBannerView(context);
        }else{
        	DAUAdzManager.getInstance().showBanner(bannerPosition, isHighMemorySDK);
        }
         
    }
    
    @Override
    protected void hiddenBannerView(Context context) {
		DAULogger.LogDByDebug("AdsManager  hiddenBannerView");
		DAUAdzManager.getInstance().hiddenBanner();
    }

    /**
     * Clears isShowInsert so a stale value cannot keep the banner hidden after re-initialising.
     */
    @Override
    protected void initInterstital(Context context){
		DAULogger.LogDByDebug("AdsManager  initInterstital");
		isShowInsert = false;
    	DAUAdzManager.getInstance().initInterstitial(context, DAUInterstitialListener);
    }
    
    /**
     * The scene is stored before super, so showInterstitalView and the listener callbacks read the
     * new value.
     */
    @Override
    public void showInterstitial(String gameName) {
        mGameName = gameName;
        super.showInterstitial(gameName);
    }

    /**
     * Acts only when no interstitial is ready. With no connection it records a no-net event at
     * once; with a connection it pings on the app thread pool and records no-net plus
     * no-net-permission if the ping fails, logging how long the ping took.
     */
    private void onNonetEvent(final String gameName){
        if (! isInterstitialReady()) {
            if (! NetUtil.isConnectingNet(mContext)) {
                DAULogger.LogDByDebug("AdsManager" + "  showInterstitalView nonet");
                AdsAnalytics.EventAdsAnalyticsNoNet(mContext, ADSTYPE.INSERT, gameName);
            }else{
                final long current = System.currentTimeMillis();
                DAULogger.LogDByDebug("获取真实网络,开始:"+current);
                UserApp.curApp().getThreadPool().execute(new  Runnable() {
                    @Override
                    public void run() {
                        boolean pingSuccess = NetUtil.isPingConnecting(null);
                        long interval = System.currentTimeMillis()-current;
                        DAULogger.LogDByDebug("获取真实网络:"+"耗时"+interval);
                        if (! pingSuccess) {
                            DAULogger.LogDByDebug("AdsManager" + "  showInterstitalView nonetpermission");
                            // Uses the scene this check was made for, even if another scene was
                            // requested meanwhile.
                            AdsAnalytics.EventAdsAnalyticsNoNet(mContext, ADSTYPE.INSERT, gameName);
                            AdsAnalytics.EventAdsAnalyticsNoNetPermission(mContext, ADSTYPE.INSERT, gameName);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Every call records the request; when mediation allows the scene, it also records the
     * selection and runs the no-net check, then stops if an interstitial or video is still on
     * screen.
     */
    @Override
    protected void showInterstitalView(Context context) {
    	DAULogger.LogDByDebug("AdsManager" + "  showInterstitalView");
        AdsAnalytics.EventAdsAnalyticsAll(mContext, ADSTYPE.INSERT, mGameName);
        if (DAUAdzManager.getInstance().canShowIntertitial(mContext, mGameName)) {
            AdsAnalytics.EventAdsAnalyticsSelect(mContext, ADSTYPE.INSERT, mGameName);
            onNonetEvent(mGameName); // 无网络打点
            DAULogger.LogDByDebug("AdsManager  showInterstitalView isVideoShow ： " + isInterVideoShow);
            if (isInterVideoShow) {
            	return;
            }

            // In flagged builds a ready interstitial sets isShowInsert and hides a showing banner;
            // showBannerView then keeps the banner hidden until the close callback clears the
            // flag.
            if(isOppoProject()){ // oppo 的插屏 和banner 冲突
        		if (DAUAdzManager.getInstance().isInterstitialReady(mGameName)) {
            		isShowInsert = true;
                	if (isShowBanner) {
                		hiddenBannerView(context);
                	}
            	}else{
            		isShowInsert = false;
            	}
            }
            DAUAdzManager.getInstance().showInterstitial(mGameName);
        }
    }

    /**
     * Also true during a rewarded video, since the video start callback sets the same flag.
     */
    @Override
    public boolean interstitialIsShow() {
        return isInterVideoShow;
    }

    /**
     * Needs both a loaded ad for the current scene and mediation's permission for that scene.
     */
    @Override
    protected boolean isInterstitialReady() {
    	return DAUAdzManager.getInstance().isInterstitialReady(mGameName) && 
    			DAUAdzManager.getInstance().canShowIntertitial(mContext, mGameName);
    }
    
    /**
     * Sets the request preference; when isShowVideoStatic holds it sets video status 1, the same
     * value used when no video is ready or a load fails.
     */
    @Override
    public void initVideo(Context context) {
    	UserApp.curApp().setSharePrefParamBooleanValue("dbt_jd_video_canReuqest", true);
        if (isShowVideoStatic()) {
            setVideoStatus(1);
        }
        DAUAdzManager.getInstance().initVideo(context, DAUVideoListener);
    }

    /**
     * Only sets the preference flag again; no request is sent to mediation here.
     */
    @Override
    public void reloadVideo() {
    	UserApp.curApp().setSharePrefParamBooleanValue("dbt_jd_video_canReuqest", true);
    }

    @Override
    public boolean isVideoReady(Context context) {
        return DAUAdzManager.getInstance().isVideoReady();
    }

    /**
     * After asking mediation to show, sets status 1 if no video was ready.
     */
    @Override
    public void showVideo(Context context,int videoType){
        super.showVideo(context,videoType);
        DAUAdzManager.getInstance().showVideo();

        if(!isVideoReady(context)){
            setVideoStatus(1);
        }
    }

    @Override
    public void requestFeedAds(final Context context, String flow_id, int request_num, final AdsFeedCallback callback) {
    	DAULogger.LogDByDebug("AdsManager  requestFeedAds:"+flow_id);
    	DAUAdzManager.getInstance().requestNativeAds(flow_id, request_num, context, new DAUNativeListener() {
			
			@Override
			public void onReceiveNativeAdSuccess(List<DAUNativeAdsInfo> nativeAdList) {
		        if(callback != null){
                    DAULogger.LogDByDebug("AdsManager"+ String.format("广告条数为%d", nativeAdList.size()));

                    if (nativeAdList.size() == 0) {
                        callback.onRequestFeedAdFail("Feed adList is empty",0);
                        return ;
                    }

                    List<FeedAdsInfo> arrList = new ArrayList<FeedAdsInfo>();
                    for (DAUNativeAdsInfo nativeAd:nativeAdList) {
                        FeedAdsInfo feedAdInfo = new FeedAdsInfo();
                        feedAdInfo.setContent(nativeAd.getContent());
                        feedAdInfo.index = mInfoList.size();
                        arrList.add(feedAdInfo);
                        mInfoList.add(nativeAd);
                    }
                    callback.onRequestFeedAdSuccess("0",arrList);
                }
			}
			
			@Override
			public void onReceiveNativeAdFailed(String error) {
			    if(callback != null){
                    callback.onRequestFeedAdFail(error,0);
                }
			}
		});
    }
    
    @Override
    public boolean canShowNative(Context context){
    	DAULogger.LogDByDebug("AdsManager canShowNative ");
    	return DAUAdzManager.getInstance().canShowNative(context);
    }

    /**
     * Ignores an index past the end of mInfoList or one already closed. Show attaches the view,
     * click stops interstitials and forwards the click, and close removes the ad, nulls its slot
     * so later events for it are ignored, and notifies mediation.
     */
    @Override
    public void trackFeedAds(TrackType trackType, int index, View view) {
        super.trackFeedAds(trackType, index, view);

        if(mInfoList.size() <= index){
            DAULogger.LogDByDebug("AdsManager"+"下标错误");
            return;
        }
        DAUNativeAdsInfo nativeAds = mInfoList.get(index);
        if(nativeAds == null){
            return;
        }

        // Compared by ordinal; track types other than these three do nothing.
        int ordinal = trackType.ordinal();
        if (TrackType.TRACK_SHOW.ordinal() == ordinal){ 
        	DAULogger.LogDByDebug("AdsManager"+"展示广告");
        	nativeAds.attachAdView(view);
        } else if (TrackType.TRACK_CLICK.ordinal() == ordinal) { 	
        	UserApp.setAllowShowInter(false);
        	DAULogger.LogDByDebug("AdsManager"+"点击广告");
        	nativeAds.onClickAd(view);
        } else if (TrackType.TRACK_CLOSE.ordinal() == ordinal) { 
        	DAULogger.LogDByDebug("AdsManager"+"移除广告");
        	nativeAds.onRemoveAd(view);
            mInfoList.set(index,null);
            DAUAdzManager.getInstance().setNativeClose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DAULogger.LogDByDebug("AdsManager" + "onPause");

        // Passes null instead of an activity; onResume does the same.
        DAUAdzManager.getInstance().pause(null);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        DAULogger.LogDByDebug("AdsManager" + "onResume");
        DAUAdzManager.getInstance().resume(null);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // Forwarded only; the template's handler is not called.
        DAUAdzManager.getInstance().onConfigurationChanged(context,newConfig);
    }

    @Override
    public boolean onBackPressed() {
    	DAULogger.LogDByDebug("AdsManager" + "onBackPressed");
        return DAUAdzManager.getInstance().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	DAULogger.LogDByDebug("AdsManager"+"   onActivityResult : " );
    	// Mediation sees the result before the template does.
    	DAUAdzManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each state change posts setVideoStatus(2) after the given number of seconds, for example
     * time 30 gives 30000 ms. The no-argument Handler uses the Looper of the thread that delivers
     * the callback.
     */
    private void changeVideoStatus(){
        DAUAdzManager.getInstance().setVideoStatusListener(new AdsUtil.VideoStatusListener() {
            @Override
            public void onStateChange(int time) {
                DAULogger.LogDByDebug("AdsManager  changeVideoStatus time : " + time);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoStatus(2); // 重新设置广告请求可用
                    }

                }, time * 1000);
            }
        });
    }
    
    /**
     * Only clicks change state; the other callbacks only log.
     */
    DAUBannerListener DAUBannerListener = new DAUBannerListener() {
		
		@Override
		public void onShowAd() {
			DAULogger.LogDByDebug("AdsManager"+" banner show");
		}
		
		@Override
		public void onReceiveAdSuccess() {
			DAULogger.LogDByDebug("AdsManager"+" banner success");
			
		}
		
		@Override
		public void onReceiveAdFailed(String error) {
			DAULogger.LogDByDebug("AdsManager"+" "+" banner fail error "+error);
			
		}
		
		@Override
		public void onCloseAd() {
			DAULogger.LogDByDebug("AdsManager"+" banner close");
			
		}
		
		@Override
		public void onClickAd() {
			UserApp.setAllowShowInter(false);
			DAULogger.LogDByDebug("AdsManager"+" banner click");
			
		}
	};
	
	 DAUInterstitialListener DAUInterstitialListener = new DAUInterstitialListener() {
		
		// Marking isInterVideoShow here blocks further interstitial requests until one second
		// after close; setIntersClose is called with the scene on show as well as on close.
		@Override
		public void onShowAd() {
			isInterVideoShow = true;
			DAULogger.LogDByDebug("AdsManager"+" "+ " inters 展示成功 mGameName : " + mGameName);
			AdsAnalytics.EventAdsAnalyticsShow(mContext, AdsManagerTemplate.ADSTYPE.INSERT, mGameName);
			DAUAdzManager.getInstance().setIntersClose(mGameName);
		}
		
		@Override
		public void onReceiveAdSuccess() {
			DAULogger.LogDByDebug("AdsManager"+" "+ " inters 请求成功");
		}
		
		// A failed load clears isShowInsert so the banner is not held hidden.
		@Override
		public void onReceiveAdFailed(String error) {
			DAULogger.LogDByDebug("AdsManager"+" "+ " inters 请求失败 error "+error);
			isShowInsert = false;
		}
		
		// Clears isShowInsert before calling showBannerView, which would otherwise hide the banner
		// again; then schedules isInterVideoShow to clear after one second.
		@Override
		public void onCloseAd() {
			DAULogger.LogDByDebug("AdsManager"+" "+ " inters 点击关闭");
			isShowInsert = false;
			if(isOppoProject() && isShowBanner){
				showBannerView(mContext, bannerPosition);
			}
			setShowInterDelay();
			DAUAdzManager.getInstance().setIntersClose(mGameName);
		}
		
		@Override
		public void onClickAd() {
			UserApp.setAllowShowInter(false);
			DAULogger.LogDByDebug("AdsManager"+" "+ " inters 点击跳转");
		}
	};
	
	  DAUVideoListener DAUVideoListener = new DAUVideoListener() {
		
		// Clearing the reward flag at start keeps an earlier video's reward from carrying over to
		// this one.
		@Override
		public void onVideoStarted() {
			DAULogger.LogDByDebug("AdsManager"+" "+ " onVideoStarted");
			isVideoReward = false;
			isInterVideoShow = true;
			DAUAdzManager.getInstance().setVideoClose();
		}
		
		@Override
		public void onVideoRewarded(String reward) {
			DAULogger.LogDByDebug("AdsManager"+" "+ " onVideoRewarded");
			isVideoReward = true;
		}
		
		@Override
		public void onVideoCompleted() {
			DAULogger.LogDByDebug("AdsManager"+" "+ " onVideoCompleted");
		}
		
		// Registers a new status listener on every successful load.
		@Override
		public void onVideoAdLoaded() {
			DAULogger.LogDByDebug("AdsManager"+" "+ " onVideoAdLoaded");
			changeVideoStatus();
		}
		
		@Override
		public void onVideoAdFailedToLoad(String error) {
			DAULogger.LogDByDebug("AdsManager"+" "+ " onVideoAdFailedToLoad");
			setVideoStatus(1);
		}
		
		// The reward flag set during playback decides which template callback runs, and
		// interstitials are allowed again one second later.
		@Override
		public void onVideoAdClosed() {
			DAULogger.LogDByDebug("AdsManager"+" "+ " onVideoAdClosed isVideoReward : " + isVideoReward);
			if(isVideoReward){
				videoReward();
			}else{
				videoRewardFailed();
			}
			
			setShowInterDelay();
			DAUAdzManager.getInstance().setVideoClose();
		}
	};

    /**
     * For one second after an interstitial or video closes, showInterstitalView still sees
     * isInterVideoShow and returns without showing.
     */
    private void setShowInterDelay(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isInterVideoShow = false;
            }
        }, 1000);
    }
    
    /**
     * Clearing the flag lets the next showBanner call go through.
     */
    @Override
	public void hiddenBanner() {
        isShowBanner = false;
		super.hiddenBanner();
	}
	
	/**
	 * Repeated calls are ignored while the banner is marked shown; the position itself is stored
	 * in showBannerView.
	 */
	@Override
	public void showBanner(int bannerPosition, boolean isHighMemorySDK) {
		if(isShowBanner){
			return;
		}
		isShowBanner =  true;
		this.isHighMemorySDK =  isHighMemorySDK;
		super.showBanner(bannerPosition, isHighMemorySDK);
	}
	
	/**
	 * Reads a boolean ads constant, false when it is absent; it selects the
	 * hide-banner-during-interstitial handling.
	 */
	private boolean isOppoProject(){
		return AdsContantReader.getAdsContantValueBool("isOppoAdsSDK", false);
	}
    @Override
    public void onDestory() {
        DAULogger.LogDByDebug("AdsManager" + "   onDestory : ");
        // Mediation is torn down before the template.
        DAUAdzManager.getInstance().onDestroy();
        super.onDestory();
    }

    /**
     * Does nothing unless video is allowed. Type 1 sets the request preference and notifies
     * mediation of a request, type 2 reports a back action, and any other value is ignored.
     */
    @Override
    public void trackVideo(int reqisterType) {
        if(!isAllowShowVideo()){
            DAULogger.LogDByDebug("AdsManager trackVideo not allow video ");
            return;
        }

        DAULogger.LogDByDebug("AdsManager trackVideo type : " + reqisterType);
        if (reqisterType == 1){
        	UserApp.curApp().setSharePrefParamBooleanValue("dbt_jd_video_canReuqest", true);
            DAUAdzManager.getInstance().setVideoRequest();
        } else if (reqisterType == 2){
            DAUAdzManager.getInstance().setVideoBack();
        }
    }

}
