/*
 * Checks the queries and device actions the game reaches through GameActHelper and MainGameAct.
 * Each test first brings the game screen up with startGame, inherited from GameTestBase, and then
 * reads the results from Robolectric shadows (vibrator, package manager, toasts, dialogs, started
 * intents) or from the native calls recorded by gameCalls. Online values are injected by writing
 * the "DBT_ONLINE_CONFIG" prefs directly through setOnline, so no server is involved. All steps in
 * a test share the activity act, so each step sees the state left by the steps before it.
 */
package com.weltaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.weltaria.common.UserApp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Device and settings queries the game makes, and the device actions it asks for. */
public class GameDeviceTest extends GameTestBase {

	private void setOnline(String key, String value) {
		// commit returns only after the write, so the helper read that follows in the same test
		// already sees the value.
		act.getSharedPreferences("DBT_ONLINE_CONFIG", 0).edit().putString(key, value).commit();
	}

	@Test
	public void deviceAndSettingsQueries() throws Exception {
		startGame();
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		JSONObject info = new JSONObject(GameActHelper.getDeviceInfo());
		assertEquals(dm.widthPixels, info.getInt("pixelWidth"));
		assertEquals(dm.heightPixels, info.getInt("pixelHeight"));
		// screenWidth is in density-independent units, so it is compared as pixels divided by
		// density within 0.01; for example, 640 px at density 2.0 must give 320.0.
		assertEquals(dm.widthPixels / dm.density, info.getDouble("screenWidth"), 0.01);
		assertEquals("iPhone", info.getString("model"));
		assertEquals("35", info.getString("version"));
		assertEquals(0, GameActHelper.getNotchHeightStatic());
		// This build sets no "AppLocation": every region gets the home region's code.
		UserApp.curApp().setSharePrefParamValue("APPLocal", "ja");
		assertEquals(100, GameActHelper.getDeviceLocalStatic());
		// Not a google channel: the packaged policy pages; not huawei: the big ad always shows.
		assertEquals("file:///android_asset/privacy.html", GameActHelper.getPrivacyPolicyUrlStatic());
		assertEquals("file:///android_asset/xieyi.html", GameActHelper.getTermsServiceUrlStatic());
		assertTrue(GameActHelper.ShowGameOverBigAdsStatic());
		// More games: shown for this version type, and remembered in the game's prefs.
		assertTrue(GameActHelper.showMoreGameStatic());
		// This read must follow the showMoreGameStatic call above: that call writes the flag,
		// which is why a read with default false returns true.
		assertTrue(GameActHelper.getGameUserDefalutBooleanValue(act, "oppo_startui_show_more_game", false));
		// Music follows the game's stored "TagSound".
		assertFalse(GameActHelper.gameMusicSwitch());
		GameActHelper.setGameUserDefalutIntValue(act, "TagSound", 1);
		assertTrue(GameActHelper.gameMusicSwitch());
		GameActHelper.setGlobeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dbtopen://game?level=3&msg=hello")));
		// Only the msg parameter of the dbtopen link comes back, "hello", not the whole link or
		// its level.
		assertEquals("hello", GameActHelper.getGlobeIntent());
		assertTrue(new File(GameActHelper.getGameSourcePath()).isDirectory());
		assertTrue(GameActHelper.getGameSourcePath().endsWith("GAME"));
	}

	@Test
	public void policyUrlComesFromOnlineConfigElseByLanguage() {
		startGame();
		// Without a "PolicyUrl" online value the page is chosen by language, here the English one;
		// once the value is set, it is returned unchanged.
		assertEquals("https://policy.example/app/xieyi/common/index_en.html", GameActHelper.getPolicyUrl(act));
		setOnline("PolicyUrl", "https://example.com/p");
		assertEquals("https://example.com/p", GameActHelper.getPolicyUrl(act));
	}

	@Test
	public void onlyDbtopenLinksSetTheGlobalIntent() {
		startGame();
		// Clearing first makes the null read below come from the rejected http link, not from an
		// earlier setting still in place.
		GameActHelper.setGlobeIntent((String) null);
		GameActHelper.setGlobeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://x/?msg=no")));
		assertNull(GameActHelper.getGlobeIntent());
		// Pairs without exactly one "=" are dropped; a repeated key keeps its last value.
		Map<String, Object> params = GameActHelper.getUrlParams("dbtopen://game?a=1&b=2=3&flag&a=4");
		assertEquals(Collections.singletonMap("a", (Object) "4"), params);
	}

	@Test
	public void deviceActions() {
		startGame();
		ShadowVibrator vibrator = shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));
		// 100 ms at strength 0 is already above the 40 ms floor, so it is passed through
		// unchanged.
		GameActHelper.vibrateStatic(100, 0);
		assertEquals(100, vibrator.getMilliseconds());
		// Nothing requested yet: the current (portrait) configuration decides; then the request does.
		GameActHelper.changeScreenOrientation();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
		// The static orientation field follows each request; the second call below flips the
		// landscape request back to portrait.
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, GameActHelper.orientation);
		GameActHelper.changeScreenOrientation();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
		GameActHelper.setScreenBrightness(35);
		// Brightness on the 0–100 scale becomes the window's fraction, 35 giving 0.35, and the
		// getter reads the window value back as 35.
		assertEquals(0.35f, act.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(35, GameActHelper.getScreenBrightness());
		GameActHelper.openUrl("https://example.com/tetris", true);
		assertEquals("https://example.com/tetris", shadowOf(act).getNextStartedActivity().getDataString());
		// Before the package is installed on the shadow package manager the call returns false;
		// after installation it returns true and starts an activity carrying the scheme URI.
		assertFalse(GameActHelper.openAppScheme("com.example.reader", "reader://open"));
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.example.reader";
		reader.applicationInfo = new ApplicationInfo();
		reader.applicationInfo.packageName = reader.packageName;
		reader.applicationInfo.enabled = true;
		shadowOf(act.getPackageManager()).installPackage(reader);
		assertTrue(GameActHelper.openAppScheme("com.example.reader", "reader://open"));
		assertEquals("reader://open", shadowOf(act).getNextStartedActivity().getDataString());
		GameActHelper.jumpToSettingStatic();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		// An empty clipboard yields "" rather than null; several clip items are joined in order
		// with no separator, so "AB" and "CD" give "ABCD".
		assertEquals("", GameActHelper.getClipboardMsg(act));
		ClipData clip = ClipData.newPlainText("code", "AB");
		clip.addItem(new ClipData.Item("CD"));
		((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
		assertEquals("ABCD", GameActHelper.getClipboardMsg(act));
		GameActHelper.setGameUserDefalutStringValue(act, "name", "tetris");
		assertEquals("tetris", GameActHelper.getGameUserDefalutStringValue(act, "name", ""));
		GameActHelper.launcherMiniGame("puzzle");
		Point size = new Point();
		act.getWindowManager().getDefaultDisplay().getRealSize(size);
		GameActHelper.updateGlViewSize(act);
		// gameCalls keeps the native calls in the order they were made: the mini game answers -1
		// with its message, then the GL view gets the display's real size.
		assertEquals(Arrays.asList("nativeLauncherMiniGameCallback(-1, 当前版本不支持小游戏)",
				"nativeChangeGlViewSize(" + size.x + ", " + size.y + ")"), gameCalls());
	}

	@Test
	public void vibrationIsAtLeast40msAndLongerWhenStronger() {
		startGame();
		ShadowVibrator vibrator = shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));
		GameActHelper.vibrateStatic(10, 0);
		// Expected values: 10 ms at strength 0 rises to 40 and at strength 3 to 70, while 45 ms at
		// strength 3 stays 45, so only a request under 40 ms is lengthened.
		assertEquals(40, vibrator.getMilliseconds());
		GameActHelper.vibrateStatic(10, 3);
		assertEquals(70, vibrator.getMilliseconds());
		GameActHelper.vibrateStatic(45, 3);
		assertEquals(45, vibrator.getMilliseconds());
	}

	@Test
	public void brightnessFallsBackToTheSystemAndIsClamped() {
		startGame();
		Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		// No window brightness has been set yet, so the system value on its 0–255 scale is used:
		// 51/255 gives 20.
		assertEquals(20, GameActHelper.getScreenBrightness());
		GameActHelper.setScreenBrightness(150);
		// Set values are clamped to 0..100, so 150 reads back as 100 and -5 as 0.
		assertEquals(100, GameActHelper.getScreenBrightness());
		GameActHelper.setScreenBrightness(-5);
		assertEquals(0, GameActHelper.getScreenBrightness());
	}

	@Test
	public void dialogsTheGameOpens() {
		startGame();
		// With NewVersionCode "99" stored the update dialog appears, showing UpdateContent as its
		// message, and its positive button opens the market page for this package.
		setOnline("NewVersionCode", "99");
		setOnline("UpdateContent", "更快的方块");
		GameActHelper.showUpdateDalogStatic();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更快的方块", shadowOf(update).getMessage().toString());
		click(update, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.weltaria.tetris", shadowOf(act).getNextStartedActivity().getDataString());

		MainGameAct.showFeedback(act);
		AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(feedback.isShowing());
		assertEquals("意见反馈", shadowOf(feedback).getTitle().toString());

		GameActHelper.showGDPRDialogStatic();
		AlertDialog gdpr = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("隐私政策", shadowOf(gdpr).getTitle().toString());
		// The GDPR dialog's positive button only dismisses it.
		click(gdpr, DialogInterface.BUTTON_POSITIVE);
		assertFalse(gdpr.isShowing());
	}

	@Test
	public void noUpdateDialogWhenCurrentAndNoEmptyFeedback() {
		startGame();
		GameActHelper.showUpdateDalogStatic();
		// With no NewVersionCode stored only a toast appears, and the null latest dialog shows
		// that nothing else was opened.
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainGameAct.showFeedback(act);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming feedback with empty text is refused with a toast.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	private static void click(AlertDialog dialog, int which) {
		// Idling the main looper after the click lets posted work (dismissal, started intents,
		// toasts) run before the caller asserts.
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}
}
