package com.weltaria.common;

import static com.weltaria.common.AppTestSupport.app;
import static com.weltaria.common.AppTestSupport.pref;
import static com.weltaria.common.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.weltaria.common.managers.CertificationManager;
import com.weltaria.common.managers.CertificationManagerTest;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FacebookLoginManager;
import com.weltaria.common.managers.FacebookLoginManagerTest;
import com.weltaria.common.managers.FirePerformanceManager;
import com.weltaria.common.managers.FirePerformanceManagerTest;
import com.weltaria.common.managers.FirebaseManager;
import com.weltaria.common.managers.FirebaseManagerTest;
import com.weltaria.common.managers.FireconfigManager;
import com.weltaria.common.managers.FireconfigManagerTest;
import com.weltaria.common.utils.ChannelUtil;
import com.weltaria.common.utils.DBTUploadInstallInfo;
import com.weltaria.common.utils.MacAddress;
import com.weltaria.game.GameActHelper;
import com.weltaria.game.GameTestBase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** The app's start: the application and its managers, channel values, time away, install upload, launcher tasks. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private static final String FIRECONFIG_IMP = "com.weltaria.third.manager.FireconfigManagerImp";

	/** A FireconfigManager a build could register by name. */
	public static class OwnFireconfig implements FireconfigManager {
		@Override
		public void init() {
		}
	}

	@After
	public void tearDown() throws Exception {
		AppTestSupport.awaitAppWork();
	}

	// GameApp is made in the main process with its managers; with no SDK they are the *Test logging ones.
	@Test
	public void gameAppIsMadeWithItsManagers() {
		UserApp app = app();
		assertTrue(app instanceof com.weltaria.tetris.GameApp);
		assertSame(app, UserApp.curApp());
		assertSame(app, UserAppEnv.appContext);
		assertTrue(DBTClient.getManager(FirebaseManager.class) instanceof FirebaseManagerTest);
		assertTrue(DBTClient.getManager(FireconfigManager.class) instanceof FireconfigManagerTest);
		assertTrue(DBTClient.getManager(FirePerformanceManager.class) instanceof FirePerformanceManagerTest);
		assertTrue(DBTClient.getManager(CertificationManager.class) instanceof CertificationManagerTest);
		assertTrue(DBTClient.getManager(FacebookLoginManager.class) instanceof FacebookLoginManagerTest);
		assertTrue(UserAppHelperTemplate.getInstance() instanceof UserAppHelper);
	}

	// Rule: a class registered by name is used; one that does not implement the interface gives the *Test fallback.
	@Test
	public void registeredManagerIsUsedAndWrongTypeFallsBack() {
		app();
		try {
			DBTClient.registerManager(FireconfigManager.class, OwnFireconfig.class.getName());
			assertTrue(DBTClient.getManager(FireconfigManager.class) instanceof OwnFireconfig);
			DBTClient.registerManager(FireconfigManager.class, FirePerformanceManagerTest.class.getName());
			assertTrue(DBTClient.getManager(FireconfigManager.class) instanceof FireconfigManagerTest);
		} finally {
			DBTClient.registerManager(FireconfigManager.class, FIRECONFIG_IMP);
		}
	}

	// A game channel id set from outside (UserApp.setAppChannelIdStatic) is kept in prefs and given by ChannelUtil.
	@Test
	public void channelIdSetFromOutsideIsUsed() {
		UserApp app = app();
		assertEquals(0, ChannelUtil.instance().getAppChannelId());
		UserApp.setAppChannelIdStatic(12);
		assertEquals(12, app.getSharedPreferences("APP_PARAM", 0).getInt(UserApp.CHANNEL_ID_KEY, -1));
		assertEquals(12, ChannelUtil.instance().getAppChannelId());
	}

	// Rule: with no outside id the channel values come from the manifest; "a|b" is split-channel mode named "a".
	@Test
	public void channelValuesComeFromMetaData() {
		UserApp app = app();
		assertFalse(ChannelUtil.instance().isSpliteChannelMode());
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		meta.putString(UserApp.CHANNEL_KEY, "huawei|x");
		meta.putInt(UserApp.CHANNEL_ID_KEY, 35);
		meta.putString(UserApp.CHANNEL_AD_ID_KEY, "8");
		assertEquals("huawei", ChannelUtil.instance().getAppChannel());
		assertTrue(ChannelUtil.instance().isSpliteChannelMode());
		assertEquals(35, ChannelUtil.instance().getAppChannelId());
		assertEquals(8, ChannelUtil.instance().getAdChannelId());
	}

	// Time away: going to background and back gives the seconds away to the game (liveTime, getDurationTimeStatic).
	@Test
	public void timeAwayIsGivenToTheGame() throws Exception {
		ActivityController<Cocos2dxActivity> game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		assertEquals(0, GameActHelper.getDurationTimeStatic());
		game.pause().stop();
		Thread.sleep(1100);
		game.restart().resume();
		int away = GameActHelper.getDurationTimeStatic();
		assertTrue("seconds away: " + away, away >= 1 && away <= 5);
	}

	// The install upload starts with the app and marks DBT_UploadDownAndOpen "2" (in progress).
	// Rule: an update install (first install time differs from the last update) that never uploaded does not upload.
	@Test
	public void updateInstallDoesNotUpload() {
		UserApp app = app();
		waitFor("install upload in progress", () -> "2".equals(pref("DBT_UploadDownAndOpen")));
		UserApp.removeSharePrefParam(app, "DBT_UploadDownAndOpen");
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.lastUpdateTime = info.firstInstallTime + 1000;
		new DBTUploadInstallInfo(app, false, "").upload(null);
		assertEquals("", pref("DBT_UploadDownAndOpen"));
	}

	// Rule: the install upload sends the MAC (or "0") as mac and the phone number as phoneno.
	@Test
	@LazyApplication(LazyLoad.ON)
	public void installUploadSendsMacAndPhoneNumber() throws Exception {
		// The release log is on so the upload's data line is written.
		AppTestSupport.releaseLogOn();
		UserApp app = app();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		// Another installed app, so the upload does not wait for install info.
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.reader";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		shadowOf(app.getPackageManager()).installPackage(other);
		new DBTUploadInstallInfo(app, false, "").upload(null);
		final String[] data = new String[1];
		waitFor("the upload's data", () -> {
			for (String line : GameTestBase.log("DBT-UploadInstallInfo")) {
				if (line.startsWith("上传统计:")) {
					data[0] = line;
				}
			}
			return data[0] != null;
		});
		String mac = MacAddress.getMac(app);
		assertTrue(data[0], data[0].contains("&mac=" + (mac.isEmpty() ? "0" : mac) + "&phoneno=13800138000&"));
	}

	// Rule: with no process list the process name is unknown; the helper's init sets up no WiFi analytics and goes on.
	@Test
	public void unknownProcessNameSetsUpNoWifiAnalytics() {
		UserApp app = app();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
		ShadowLog.clear();
		UserAppHelper.getInstance().init(app);
		assertTrue(ShadowLog.getLogsForTag("WKConfig").isEmpty());
	}

	// Rule: a launcher task that runs once stays complete on later launches.
	@Test
	public void onceOnlyLauncherTaskStaysComplete() {
		UserApp app = app();
		app.registerLauncherTask("once", false);
		assertFalse(app.checkAllTaskComplate());
		app.notifyComplateLauncherTask("once", false);
		app.registerLauncherTask("once", false);
		assertTrue(app.checkAllTaskComplate());
	}

	// Rule: the Android ID that many devices share is not used; the IMEI gives the device id instead.
	@Test
	public void sharedAndroidIdFallsBackToImei() throws Exception {
		UserApp app = app();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		app.g_dbt_devceid = null;
		app.removeSharePrefParam("DBT_DEVICEID");
		assertEquals(java.util.UUID.nameUUIDFromBytes("861234567890123".getBytes("UTF-8")).toString(), UserApp.getDeviceId(false));
	}
}
