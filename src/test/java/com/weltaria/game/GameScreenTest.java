/*
 * Drives the game activity through the inherited controller game and reads its effects from window
 * attributes, the audio service, recorded native calls and the log lines written under
 * "DBT-AdsManagerTemplate" and "DBT-UserApp". Lifecycle steps (pause, stop, restart, resume, focus
 * changes) are issued in a fixed order and the log is checked after them, so the expectations
 * depend on that order. The exit tests locate dialog buttons by their shown text through a
 * recursive search of the view tree.
 */
package com.weltaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.weltaria.common.UserApp;
import com.weltaria.common.exit.DBTExitDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** The game screen: window set-up, lifecycle hand-offs, keys, home/background, certification, exit. */
public class GameScreenTest extends GameTestBase {
	/**
	 * Log tag the ad template writes under; the pause, the resume and the interstitial request all
	 * appear there.
	 */
	private static final String ADS = "DBT-AdsManagerTemplate";
	/**
	 * Exact line logged under "DBT-UserApp" when the certification check runs; the test counts it
	 * to show the check ran once.
	 */
	private static final String CHECK = "CertificationManagerTest startCheck";

	@Test
	public void screenIsSetUpForTheGame() {
		startGame();
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
		// No notch on this display: the game stays full screen, navigation bar hidden.
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((act.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		assertEquals(act, UserApp.curApp().getMainAct());
	}

	@Test
	public void pauseAndResumeGoToTheAdTemplate() {
		startGame();
		// Clearing the log first leaves only the lines caused by this pause and resume, so the
		// lists can be compared exactly.
		ShadowLog.clear();
		game.pause();
		assertEquals(Collections.singletonList("onPause"), log(ADS));
		game.resume();
		assertEquals(Arrays.asList("onPause", "onResume"), log(ADS));
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		startGame();
		AudioManager am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The activity consumes the key itself and moves the music stream one step per press: 5
		// goes to 6, then two downs bring it to 4.
		assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backKeyGoesToTheGameNotToTheSystem() {
		startGame();
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Key code 4 is KEYCODE_BACK; the down and up events reach native code as true and false,
		// and the activity stays open.
		assertEquals(Arrays.asList("nativeKeyEvent(4, true)", "nativeKeyEvent(4, false)"), gameCalls());
		assertFalse(act.isFinishing());
	}

	@Test
	public void goingToBackgroundAsksForAnInterstitial() {
		startGame();
		game.pause().stop();
		assertTrue(log(ADS).contains("willShowInterstitial 没有广告SDK，不显示插屏"));
	}

	@Test
	public void homeKeyAsksForAnInterstitial() {
		startGame();
		// Stands in for the home key with the system's CLOSE_SYSTEM_DIALOGS broadcast and reason
		// "homekey"; idling the looper delivers it.
		act.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		ShadowLooper.idleMainLooper();
		assertTrue(log(ADS).contains("willShowInterstitial 没有广告SDK，不显示插屏"));
	}

	@Test
	public void leavingForTheAppsOwnReasonShowsNoInterstitial() {
		startGame();
		// shareApp marks the next trip to background as the app's own, so that stop requests no
		// interstitial.
		GameActHelper.shareApp("tetris");
		game.pause().stop();
		assertFalse(log(ADS).contains("willShowInterstitial 没有广告SDK，不显示插屏"));
		// Back in front, the next trip to background may show one again.
		game.restart().resume().pause().stop();
		assertTrue(log(ADS).contains("willShowInterstitial 没有广告SDK，不显示插屏"));
	}

	@Test
	public void firstFocusRunsTheCertificationCheckInCn() {
		// The region is stored before startGame; with "cn", only the first focus gain runs the
		// check, so three focus changes log it once.
		UserApp.setSharePrefParamValue(RuntimeEnvironment.getApplication(), "APPLocal", "cn");
		startGame();
		game.windowFocusChanged(true);
		game.windowFocusChanged(false);
		game.windowFocusChanged(true);
		assertEquals(1, Collections.frequency(log("DBT-UserApp"), CHECK));
	}

	@Test
	public void noCertificationCheckOutsideCn() {
		// With region "us" the check never runs.
		UserApp.setSharePrefParamValue(RuntimeEnvironment.getApplication(), "APPLocal", "us");
		startGame();
		game.windowFocusChanged(true);
		assertFalse(log("DBT-UserApp").contains(CHECK));
	}

	@Test
	public void exitDialogConfirmEndsTheApp() {
		startGame();
		act.showExitGame();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DBTExitDialog);
		assertTrue(dialog.isShowing());
		// The confirm button closes the dialog and finishes the activity.
		button(dialog.getWindow().getDecorView(), "确定").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(act.isFinishing());
	}

	@Test
	public void exitDialogCancelKeepsTheGame() {
		startGame();
		act.showExitGame();
		Dialog dialog = ShadowDialog.getLatestDialog();
		button(dialog.getWindow().getDecorView(), "取消").performClick();
		assertFalse(dialog.isShowing());
		assertFalse(act.isFinishing());
		// A game already finishing shows no exit dialog.
		act.finish();
		// After finish, showExitGame opens nothing, so the latest dialog is still the earlier one.
		act.showExitGame();
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	/**
	 * Depth-first search returning the first Button, in child order, whose text equals text
	 * exactly, or null if there is none.
	 */
	static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
