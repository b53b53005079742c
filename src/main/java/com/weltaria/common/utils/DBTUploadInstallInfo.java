/*
 * Reports one install/activation event to a remote statistics endpoint and retries each minute
 * until the server accepts it. upload reads a per-mode state from shared preferences ("0" not
 * sent, "2" in progress, "1" done), returns early on some of these states, marks a fresh attempt
 * as in progress, then starts a one-thread scheduler. The scheduler calls doUploadDownAndOpen at
 * once and then every minute. doUploadDownAndOpen builds a query string of app and device fields,
 * encrypts it into one parameter and posts it. On a non-negative resultCode it stores "1" and
 * returns true, and that stops the scheduler.
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.weltaria.common.ContantReader;
import com.weltaria.common.UserApp;
import com.weltaria.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 用户安装激活统计量
 */

public class DBTUploadInstallInfo {
	
	private Context ctx;
	private String delayDescript;
	private boolean isAppsflyer;
	/**
	 * Preference key for the upload state, set in the constructor so the two modes keep separate
	 * states.
	 */
	private String UploadDownAndOpenKey = "";
	
	/**
	 * Retry period: 60*1000 = 60000 ms.
	 */
	private static final long RelayUploadDownTime = 60*1000;
	private String TAG = "DBT-UploadInstallInfo";
	
	public DBTUploadInstallInfo(Context mContext,boolean isAppsflyer,String delayDescript){
		this.ctx = mContext;
		this.isAppsflyer = isAppsflyer;
		this.delayDescript = delayDescript;
		
		if(isAppsflyer){
			UploadDownAndOpenKey = "DBT_Appsflyer_UploadDownAndOpen";
			TAG += " AppsFlyerManager";
		}else{
			UploadDownAndOpenKey = "DBT_UploadDownAndOpen";
		}
	}
	
	
	/**
	 * 开始上传安装量统计
	 */
	public void upload(final HashMap<String, Object> map) {
		
		UserApp.LogD(TAG,"开始上报");
		
		// "0" is the default when nothing is stored. State "2" is not skipped, so an attempt left
		// unfinished before a restart is tried again.
		final String state = UserApp.curApp().getSharePrefParamValue(UploadDownAndOpenKey,"0");
		long firstTime = UserApp.getFirstInstallTime();
		long nowTime = UserApp.getCurrentInstallTime();
		
		//国内市场
		if(ContantReader.getAdsContantValueInt("AppLocation", 0) == 0){
			//非第一次安装，并且未上传安装量
			if(firstTime != nowTime && "0".equals(state)){
				UserApp.LogD(TAG,"国外市场，首次安装时间:"+firstTime+",当前安装时间："+nowTime);
				return;
			}
		}
		
		
		if("1".equals(state)){
			UserApp.LogD(TAG,"已经上报成功，直接返回。");
			return;
		}
		
		
		// Only "0" moves to "2"; a stored "2" is left as it is.
		if("0".equals(state)){
			//已经进入上传上报流程，设置为上传中
			UserApp.curApp().setSharePrefParamValue(UploadDownAndOpenKey, "2");
		}
		
		// A single thread with initial delay 0 runs the first attempt at once. Fixed-rate runs
		// never overlap, so a slow attempt (up to a 15 s wait plus the network call) only delays
		// the next one. The scheduler is shut down only after a success; otherwise it keeps
		// retrying every 60000 ms.
		final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);
		timer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// Runs on the scheduler thread, so the sleep and the network call never block the
				// caller of upload.
				boolean isUploadSccess = doUploadDownAndOpen(UploadDownAndOpenKey,isAppsflyer,delayDescript,map);
				if(isUploadSccess){
					if(null != timer&&!timer.isShutdown()){
						timer.shutdown();
					}
				}
			}
		}, 0, RelayUploadDownTime, TimeUnit.MILLISECONDS);

	
	}
	
	private boolean doUploadDownAndOpen(String prefKey,boolean isAppsflyer,String delayDescript,HashMap<String, Object> map){
		String requestUrl = "http://adreq.example/weshare_wx/adReq.do?";
		requestUrl += "srcid=ABCD";
		
		// If install info is empty, this thread waits 15 s once and reads it again. The value may
		// still be empty. Text longer than 300 chars is cut, e.g. 450 chars become the first 300.
		String appsflyerinfo = UserApp.getInstallInfo();
		if(TextUtils.isEmpty(appsflyerinfo)){
			try {
				Thread.sleep(15000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			appsflyerinfo = UserApp.getInstallInfo();
		}
		if(null != appsflyerinfo && appsflyerinfo.length()>300)
			appsflyerinfo = appsflyerinfo.substring(0, 300);
		
		
		String adrid = UserApp.getAndroidId();
		String gaid = AdvertisingId.getIntance(UserApp.curApp()).getGAID();
		String localData = "&ostype=1";
		
		localData += "&pkgname="+UserApp.curApp().getPackageName();
		localData += "&channel="+UserApp.curApp().getAppChannel();
		localData += "&fstins="+UserApp.getFirstInstallTime();
		localData += "&devid="+UserApp.getDeviceId(false);
		// An empty Android id is sent as "0".
		adrid = adrid.isEmpty()?"0":adrid;
		localData += "&adrid="+adrid;
		localData += "&os="+Build.VERSION.SDK_INT;
		localData += "&clientver="+UserApp.getVersionName(null);

		localData += "&gaid="+gaid;
		localData += "&lang="+UserApp.getOsLanguage(ctx);
		localData += "&zone="+UserApp.getOsTimeZone(ctx);
		localData += "&area="+UserApp.getOsCountryCode(ctx);
		
		//如果是国内，需要统计以下数据
		if(ContantReader.getAdsContantValueInt("AppLocation", 0) == 0){
			String imei = UserApp.getIMEI();
			String imsi = UserApp.getIMSI();
			String cpuid = UserApp.getCpuId();
			String localmac = UserApp.getLocalMacAddress(null);
			String phoneinfo = UserApp.getPhoneInfo2();
			String phoneno = UserApp.getPhoneNo();
			boolean isroot = UserApp.isRootSystem();
			
			imei = TextUtils.isEmpty(imei)?"0":imei;
			imsi = TextUtils.isEmpty(imsi)?"0":imsi;
			cpuid = TextUtils.isEmpty(cpuid)?"0":cpuid;
			localmac = TextUtils.isEmpty(localmac)?"0":localmac;
			phoneinfo = TextUtils.isEmpty(phoneinfo)?"0":phoneinfo;
			phoneno = TextUtils.isEmpty(phoneno)?"0":phoneno;
			String _isroot = (isroot)?"1":"0";
			
			localData +="&imei="+imei;
			localData +="&imsi="+imsi;
			localData +="&devsn="+cpuid;
			localData +="&mac="+localmac;
			localData +="&phoneno="+phoneno;
			localData +="&device="+phoneinfo;
			localData +="&isbreak="+_isroot;
		}
		
		String reqData;
		// Appsflyer mode sends reqtype=3 with the delay description. The other mode sends
		// reqtype=1 with the install info, which string concatenation writes as "null" when it is
		// null.
		if(isAppsflyer){
			reqData = localData + 
					"&reqtype=3"+
					"&msgext="+delayDescript;
		}else{
			reqData = localData + 
					"&reqtype=1"+
					"&installs="+appsflyerinfo;
		}
		
		// Extra entries are appended as key=value in HashMap iteration order, which is
		// unspecified. String.valueOf turns a null value into "null".
		if (null != map) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = String.valueOf(entry.getValue());
				reqData +="&"+key+"="+value;		
			}
		}
		
		// The whole query, extras included, travels encrypted in the single ENCODE_DATA parameter.
		// Only srcid stays in the URL.
		String encryptData = EncryptUtil.DBT_DynamicEncrypt(reqData);		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ENCODE_DATA", encryptData);

		UserApp.LogD(TAG,"上传统计:"+reqData);

		try {
			String resultString = NetUtil.getUrlData(requestUrl, params, null);
			UserApp.LogD(TAG,"统计返回值:"+resultString);
			// A response that is not JSON, has no resultCode, or a failed request all end in
			// false, so the scheduler tries again.
			JSONObject joBuf = new JSONObject(resultString);
			if (joBuf.has("resultCode") && joBuf.getInt("resultCode")>=0) {
				// Storing "1" makes later upload calls return before starting a scheduler.
				UserApp.curApp().setSharePrefParamValue(prefKey, "1");
				if(isAppsflyer)
					UserApp.LogD("AppsFlyerManager","Appsflyer延时统计UploadApp成功(" + delayDescript + ")");
				return true;
			}
		} catch (Exception e) {
			UserApp.LogD(TAG, CommonUtil.getExceptionMsg(e));
		}
		return false;
	}

}
