/*
 * Builds ad-report query strings from cached app, device and attribution values, and sends a
 * signed string to a report server on a background thread. A lazily created singleton holds the
 * values. getParam refreshes them through setParam on each call, then joins them with the caller's
 * zone type, platform and zone id. reportSever appends an MD5 sign to whatever string it is given
 * and hands it to NetUtil.
 */
package com.jh.sdk;

import android.os.Build;
import android.text.TextUtils;

import com.jh.utils.ClassUtil;
import com.jh.utils.EncodeUtil;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.net.NetUtil;
import com.weltaria.common.utils.AdvertisingId;
import com.weltaria.common.utils.EncryptUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DAUConstant {

	public static final double SDK_VER = 5.22;
	public static String UP_VER = "2.3";

	public static final String Reprot_Server_Domain = "uNmL55WYtJXZoR3bn9GduAXdzRWY";

	public static final String Reprot_Server_Ip = "203.0.113.10";
	public static final int Reprot_Server_Port = 7001;

	static DAUConstant instance;

	/**
	 * Creates the instance on the first call; the inner null check stops a thread that waited on
	 * the lock from building a second one.
	 */
	public static DAUConstant getInstance() {
		if (instance == null) {
			synchronized (DAUConstant.class) {
				if (instance == null) {
					instance = new DAUConstant();
				}
			}
		}
		return instance;
	}

	ExecutorService service = Executors.newCachedThreadPool();

	public void reportSever(final String param) {

		// Rebuilds the pool if the field was cleared, so execute is never called on null.
		if (service == null) {
			service = Executors.newCachedThreadPool();
		}
		service.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The sign is the lowercased MD5 of the exact unsigned string, so any change
					// in field order or content changes the sign.
					String mMD5 = EncryptUtil.getMD5String(param);
					String sendParam = param + "&sign=" + mMD5.toLowerCase();
					// The domain constant is Base64-decoded at send time and passed together with
					// the fixed IP and port.
					NetUtil.sendDataByDbtClient(
							sendParam,
							EncodeUtil.getBase64Decode(Reprot_Server_Domain),
							Reprot_Server_Ip, Reprot_Server_Port);
				} catch (Exception e) {
					// Failures are only printed; the report is dropped and the caller is never
					// told.
					e.printStackTrace();
				}

			}
		});

	}

	private String appId;// 应用id，每个应用的唯一id
	private String appVer;// 应用版本
	private String osVer;// 版本号，操作系统版本
	private String chnl;// 应用渠道号
	private String deviceId;// 设备唯一识别码
	private String pkg;
	private String chnl_ab;
	private String insver;

	private String isbroken;
	private String moreParam;
	private String upVer;

	private String afId;
	private String media;// 区分媒体渠道
	private String camp;
	private String siteId;
	private String gaid;

	private void setParam() {

		// Install-time values reload only when an app exists and appId is empty or differs from
		// the manager's. The channel and attribution fields below are reread on every call.
		if (UserApp.curApp() != null&& (TextUtils.isEmpty(appId)||!TextUtils.equals(appId, DAUAdzManager.getInstance().appId))) {
			appId = DAUAdzManager.getInstance().appId;
			appVer = UserApp.getVersionName(null);
			osVer = String.valueOf(Build.VERSION.SDK_INT);
			pkg = UserApp.getAppPkgName(null);
			chnl_ab = UserApp.curApp().getUmengChannel();
			insver = BaseActivityHelper.getInstallVersion(UserApp.curApp());
			deviceId = UserApp.getDeviceId(false);
			if (UserApp.isRootSystem()) {
				isbroken = String.valueOf(1);
			} else {
				isbroken = String.valueOf(0);
			}

			// Sent only when adsUpMoreDtl is "1"; idfa, idfv and ouid always go empty.
			moreParam = 
			 "&aid="+UserApp.getAndroidId()+"&model="+ClassUtil.toURLEncoded(UserApp.getMode())//型号
					+"&imei="+UserApp.getIMEI() +	"&imsi="+UserApp.getIMSI() +"&idfa=&idfv=&ouid=" 	+
					"&mac="+UserApp.getLocalMacAddress(UserApp.curApp());

			upVer = UP_VER;
		}
		// For example, channel "a" with test suffix "b" gives "ab".
		chnl = UserApp.getAppChannelStatic() + DAUAdzManager.getInstance().chanl_TestAB;
		
		UserApp.curApp();
		afId = UserApp.getAppsflyerId();
		UserApp.curApp();
		media = UserApp.getAppsflyerMedia();
		UserApp.curApp();
		camp = UserApp.getAppsflyerCamp();
		UserApp.curApp();
		siteId = UserApp.getAppsflyerSetid();

		gaid = AdvertisingId.getIntance(UserApp.curApp()).getGAID();
	}

	public String getParam(int adzType, int platform, String adzId) {
		// Fills the singleton's fields. Every value below is read from it except afId through
		// gaid, which are read from this object.
		getInstance().setParam();
		String addMorePAram = "";
		if (TextUtils.equals(DAUAdzManager.getInstance().adsUpMoreDtl,"1")) {
			addMorePAram = getInstance().moreParam;
		}
		// For example, adzType 1, platform 2 and adzId "z" give
		// "…&adzType=1&…&platformId=2&adzId=z&devType=1…". Any null field appears as the text
		// "null".
		return "appVer=" + getInstance().appVer
				+ "&adzType=" + adzType
				+ "&osVer=" + getInstance().osVer
				+ "&platformId=" + platform
				+ "&adzId=" + adzId
				+ "&devType=1"
				+ "&appId=" + getInstance().appId 
				+ "&pkg=" + getInstance().pkg
				+ "&chnl=" + getInstance().chnl 
				+ "&deviceId=" + getInstance().deviceId
				+ "&isbroken=" + getInstance().isbroken
				+ addMorePAram
				+ "&upVer=" + getInstance().upVer
				+ "&tchnl=" + getInstance().chnl_ab
				+ "&insver="+ getInstance().insver
				+ "&afId="+ afId+"&media="+ media+"&camp="+ camp
				+"&siteId="+ siteId+"&gaid="+ gaid;
	}
}
