package com.weltaria.common;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.weltaria.common.AppTestSupport.app;
import static com.weltaria.common.AppTestSupport.askedScreen;
import static com.weltaria.common.AppTestSupport.assertAsksForGame;
import static com.weltaria.common.AppTestSupport.startWelcome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weltaria.common.act.WelcomeAct;
import com.weltaria.common.ct.CtUrlHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The welcome screen: what it shows, its permission request and how it hands over to the game. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {

	@After
	public void tearDown() throws Exception {
		AppTestSupport.awaitAppWork();
	}

	// Portrait background "welcome", no logo for channel "official", beian text with the shilingtishi line.
	@Test
	public void welcomeShowsBackgroundBeianAndNoChannelLogo() {
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertEquals(R.drawable.welcome, shadowOf(act.findViewById(R.id.welcome).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, act.findViewById(R.id.img_channel).getVisibility());
		TextView beian = act.findViewById(R.id.tx_beian);
		assertEquals(View.VISIBLE, beian.getVisibility());
		assertEquals(act.getString(R.string.beian) + "\n" + act.getString(R.string.shilingtishi), beian.getText().toString());
	}

	// The back key on the welcome screen does nothing.
	@Test
	public void backKeyDoesNothing() {
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(act.isFinishing());
	}

	// READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are asked; the welcome waits for the answer, and a denial still goes on.
	@Test
	public void permissionsAreAskedAndDenialGoesOn() {
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
		assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(askedScreen(act));
		int denied = PackageManager.PERMISSION_DENIED;
		act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {denied, denied});
		assertAsksForGame(act);
	}

	// A version's first start goes to the game screen (showGuide) and records LAST_USE_VERSION.
	@Test
	public void firstStartOfVersionGoesToGameAndRecordsVersion() {
		assertEquals("", AppTestSupport.pref("LAST_USE_VERSION"));
		WelcomeAct act = startWelcome(true);
		assertAsksForGame(act);
		assertEquals("1.0", AppTestSupport.pref("LAST_USE_VERSION"));
		assertTrue(act.isFinishing());
	}

	// The next start of the same version goes to the game screen (showMain).
	@Test
	public void nextStartGoesToGame() {
		UserApp.setLastVer(app());
		WelcomeAct act = startWelcome(true);
		assertAsksForGame(act);
		assertTrue(act.isFinishing());
	}

	// A launcher task that never completes ends in initFail with the load_data_error toast.
	@Test
	public void launcherTaskNeverCompletingEndsInInitFail() {
		app().registerLauncherTask("never", true);
		WelcomeAct act = startWelcome(true);
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertNull(askedScreen(act));
		assertTrue(act.isFinishing());
		assertEquals(act.getString(R.string.load_data_error), ShadowToast.getTextOfLatestToast());
	}

	// Rule: the welcome is shown at least 2 s, even with no task pending.
	@Test
	public void welcomeIsShownAtLeastTwoSeconds() {
		WelcomeAct act = startWelcome(true);
		ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
		assertNull(askedScreen(act));
		assertAsksForGame(act);
	}

	// Rule: the welcome waits for a pending launcher task and goes on once it completes.
	@Test
	public void welcomeWaitsForLauncherTask() {
		app().registerLauncherTask("res", true);
		WelcomeAct act = startWelcome(true);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(askedScreen(act));
		app().notifyComplateLauncherTask("res", true);
		assertAsksForGame(act);
	}

	// Rule: the 10 s limit counts only while the welcome is shown.
	@Test
	public void waitDoesNotRunWhileWelcomeIsPaused() {
		app().registerLauncherTask("never", true);
		ActivityController<WelcomeAct> welcome = Robolectric.buildActivity(WelcomeAct.class).setup();
		ShadowActivity.PermissionsRequest asked = shadowOf(welcome.get()).getLastRequestedPermission();
		welcome.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		welcome.pause();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertFalse(welcome.get().isFinishing());
		welcome.resume();
		ShadowLooper.idleMainLooper(9500, TimeUnit.MILLISECONDS);
		assertTrue(welcome.get().isFinishing());
	}

	// Rule: a permission already granted is not asked again.
	@Test
	public void grantedPermissionIsNotAskedAgain() {
		shadowOf(app()).grantPermissions(READ_PHONE_STATE);
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, shadowOf(act).getLastRequestedPermission().requestedPermissions);
	}

	// Rule: with every permission granted the welcome asks nothing and goes on.
	@Test
	public void allPermissionsGrantedGoesOnWithoutAsking() {
		shadowOf(app()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertNull(shadowOf(act).getLastRequestedPermission());
		assertAsksForGame(act);
	}

	// Rule: a google channel asks for no permissions and goes on.
	@Test
	public void googleChannelAsksNoPermissions() throws Exception {
		UserApp app = app();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(UserApp.CHANNEL_KEY, "google");
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		assertNull(shadowOf(act).getLastRequestedPermission());
		assertAsksForGame(act);
	}

	// Rule: the channel logo is looked up by name: res://drawable/<name> gives that drawable, a malformed URL 0.
	@Test
	public void resourceUrlFindsDrawableByName() {
		app();
		assertEquals(R.drawable.welcome, CtUrlHelper.getAndroidResourceIdOfURL("res://drawable/welcome"));
		assertEquals(0, CtUrlHelper.getAndroidResourceIdOfURL("res://drawable/"));
		assertEquals(0, CtUrlHelper.getAndroidResourceIdOfURL("drawable/welcome"));
	}
}
