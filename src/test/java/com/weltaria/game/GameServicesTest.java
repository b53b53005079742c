/*
 * Tests the services the game screen offers the game: the market comment prompt, sharing, saving
 * to the gallery, login, camera and album picking with permissions, and QR code images. Each test
 * calls startGame to build the game activity, triggers one service through GameActHelper or
 * MainGameAct, and checks what followed. It looks at the started intents, dialogs, toasts and
 * shared preferences, and at the calls the Java side handed to the game, read back as text by
 * gameCalls. The helpers pickedPath and decodeQr turn a logged callback or a written PNG back into
 * a value to compare.
 */
package com.weltaria.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.weltaria.common.AppTestSupport.pref;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weltaria.common.AppTestSupport;
import com.weltaria.common.UserApp;
import com.weltaria.common.camera.CameraUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/** What the game asks of the screen: comment prompt, share and save, login, camera and album, QR codes. */
public class GameServicesTest extends GameTestBase {
	/**
	 * Market URI that every comment path is expected to open as the started activity's data.
	 */
	private static final String MARKET = "market://details?id=com.weltaria.tetris";

	@Test
	public void commentPromptAtTheCountOpensTheMarket() {
		startGame();
		GameActHelper helper = new GameActHelper();
		// With a count of 2 the first call only counts and the second reaches it and shows the
		// dialog; showing resets the stored request counter to "0".
		assertFalse(helper.checkShowComment(2, 1));
		assertTrue(helper.checkShowComment(2, 1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("0", pref("reputation_req_times"));
		// The prompt's third view is its "yes" button.
		ViewGroup prompt = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Its text image and both buttons show their pictures from assets.
		for (int i = 0; i < 3; i++) {
			// An intrinsic width above zero shows each background is a decoded picture.
			assertTrue(prompt.getChildAt(i).getBackground().getIntrinsicWidth() > 0);
		}
		// Clicking "yes" must both dismiss the dialog and start the market, then report
		// afterComment to the game.
		prompt.getChildAt(2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(MARKET, shadowOf(act).getNextStartedActivity().getDataString());
		assertEquals(Collections.singletonList("afterComment()"), gameCalls());
	}

	@Test
	public void commentCountersLiveInPrefsAndThrottleThePrompt() {
		startGame();
		// Each call uses a fresh helper yet the third reaches the count of 3, so the counter lives
		// in preferences, not in the helper.
		assertFalse(new GameActHelper().checkShowComment(3, 1));
		assertFalse(new GameActHelper().checkShowComment(3, 1));
		GameActHelper helper = new GameActHelper();
		assertTrue(helper.checkShowComment(3, 1));
		// Counted again from zero, but not twice within a day.
		assertFalse(helper.checkShowComment(3, 1));
		// Three more calls raise reputation_req_times back to "3", but the prompt stays hidden
		// because the last show was less than a day ago.
		assertFalse(helper.checkShowComment(3, 1));
		assertFalse(helper.checkShowComment(3, 1));
		assertEquals("3", pref("reputation_req_times"));
		// A day later, after a comment was made: shown once more, then the show limit holds.
		UserApp.setSharePrefParamValue(act, "reputation_time", "0");
		UserApp.setSharePrefParamValue(act, "done_comment", "1");
		helper = new GameActHelper();
		assertTrue(helper.checkShowComment(1, 1));
		// reputation_times counts shows; after this one it is 1, which meets the show limit of 1,
		// so the next call fails even with the time reset again.
		assertEquals("1", pref("reputation_times"));
		UserApp.setSharePrefParamValue(act, "reputation_time", "0");
		assertFalse(new GameActHelper().checkShowComment(1, 1));
		// The online "commenttimes" value overrides the game's count.
		act.getSharedPreferences("DBT_ONLINE_CONFIG", 0).edit().putString("commenttimes", "1").commit();
		UserApp.setSharePrefParamValue(act, "reputation_times", "0");
		assertTrue(new GameActHelper().checkShowComment(9, 1));
	}

	@Test
	public void commentForResultOpensTheMarketAndTellsTheGame() {
		startGame();
		MainGameAct.showCommentForResult(act);
		assertEquals(MARKET, shadowOf(act).getNextStartedActivity().getDataString());
		// done_comment is set only when the market really opened; the next test shows it stays
		// empty otherwise.
		assertEquals("1", pref("done_comment"));
		assertEquals(Collections.singletonList("afterComment()"), gameCalls());
	}

	@Test
	public void noMarketNoCommentAndAHint() {
		startGame();
		// checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents no
		// activity resolves, so no market can be found.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainGameAct.showCommentForResult(act);
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
		// Failure leaves done_comment unset and sends nothing to the game.
		assertEquals("", pref("done_comment"));
		assertTrue(gameCalls().isEmpty());
	}

	@Test
	public void shareAppOpensTheChooserAndTellsTheGame() {
		startGame();
		GameActHelper.shareApp("play tetris");
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("play tetris", send.getStringExtra(Intent.EXTRA_TEXT));
		// A started chooser is reported to the game as success, 1.
		assertEquals(Collections.singletonList("afterShareApp(1)"), gameCalls());
	}

	@Test
	public void shareFailsWithNoShareTarget() {
		startGame();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		GameActHelper.shareApp("play tetris");
		// With no activity to receive the share, the game is told 0.
		assertEquals(Collections.singletonList("afterShareApp(0)"), gameCalls());
	}

	@Test
	public void shareAppBySysSendsTitleAndText() {
		startGame();
		GameActHelper.shareAppBySys("Tetris", "come and play", "");
		Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Tetris", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Collections.singletonList("afterShareApp(0)"), gameCalls());
	}

	@Test
	public void shareImageBySysSendsThePictureFromTheGallery() throws Exception {
		startGame();
		// The QR image is a real PNG on disk, handy as a picture to share.
		String png = GameActHelper.createQRcodeSyncStatic("1200", 120, 120);
		GameActHelper.shareImageBySys("我的分数", "我得了 1200 分", png, "score.png");
		Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// The shared stream is a content URI whose bytes match the source file, so the picture was
		// copied into media storage.
		assertArrayEquals(Files.readAllBytes(new File(png).toPath()), act.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test
	public void copyToDcimPutsTheFileUnderCamera() throws Exception {
		startGame();
		File shot = new File(act.getCacheDir(), "shot.png");
		Files.write(shot.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
		// The copy keeps its file name and lands in DCIM/Camera on external storage.
		GameActHelper.copy2SystemDCIM(shot.getPath());
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/shot.png");
		assertEquals("picture", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyOfAMissingFileFails() {
		startGame();
		GameActHelper.copy2SystemDCIM(new File(act.getCacheDir(), "none.png").getPath());
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/none.png").exists());
		// A missing source leaves no copy and shows the failure toast instead of the success one.
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quickLoginEndsFailedWithoutASignInSdk() {
		startGame();
		GameActHelper.loginStatic();
		// Failure is reported as code 0 with a message, through loginCallback.
		assertEquals(Collections.singletonList("loginCallback(0, 当前版本不支持快速登录)"), gameCalls());
	}

	@Test
	public void loginByTypeGoesToThatLogin() {
		startGame();
		// Type 0 goes to quick login, 1 to Facebook login, and any other type fails with its
		// number in the message, as 7 shows.
		GameActHelper.loginComStatic(0);
		GameActHelper.loginComStatic(1);
		GameActHelper.loginComStatic(7);
		assertEquals(Arrays.asList("loginCallback(0, 当前版本不支持快速登录)",
				"loginCallback(0, 没有导入Facebook登录SDK)",
				"loginCallback(0, 不支持的登录方式:7)"), gameCalls());
	}

	@Test
	public void facebookLoginEndsFailedWithoutTheSdk() {
		startGame();
		GameActHelper.loginFacebookStatic();
		assertEquals(Collections.singletonList("loginCallback(0, 没有导入Facebook登录SDK)"), gameCalls());
	}

	@Test
	public void cameraPermissionIsAskedThenReported() {
		startGame();
		GameActHelper.requestCameraPermissionStatic();
		assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(act).getLastRequestedPermission().requestedPermissions);
		assertTrue(gameCalls().isEmpty());
		// The answer arrives under CameraUtil.REQUEST_PERMISSION_CAMERA; only then is the game
		// told the outcome.
		act.onRequestPermissionsResult(CameraUtil.REQUEST_PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(Collections.singletonList("cameraAlbumPermissionCallback(true)"), gameCalls());
	}

	@Test
	public void permissionAnswersDeniedGrantedAndNotNeeded() {
		startGame();
		GameActHelper.requestCameraPermissionStatic();
		act.onRequestPermissionsResult(CameraUtil.REQUEST_PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
		// Once granted, a second request is answered at once with true, without a new dialog.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		GameActHelper.requestCameraPermissionStatic();
		// Picking from the album needs no permission on this Android version.
		GameActHelper.requestAlbumPermissionStatic();
		assertEquals(Arrays.asList("cameraAlbumPermissionCallback(false)", "cameraAlbumPermissionCallback(true)",
				"cameraAlbumPermissionCallback(true)"), gameCalls());
	}

	@Test
	public void cameraPhotoIsSavedAndHandedToTheGame() throws Exception {
		startGame();
		// The capture intent carries EXTRA_OUTPUT, the URI the camera app is to write the photo
		// to.
		GameActHelper.requsetCameraStatic();
		IntentForResult capture = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		byte[] jpeg = {1, 2, 3, 4};
		// Registering bytes for that URI plays the camera app's part, so reading it returns {1, 2,
		// 3, 4}.
		shadowOf(act.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg));
		shadowOf(act).receiveResult(capture.intent, Activity.RESULT_OK, null);
		// The path handed to the game must hold exactly the captured bytes.
		assertArrayEquals(jpeg, Files.readAllBytes(new File(pickedPath()).toPath()));
	}

	@Test
	public void albumPictureIsCroppedWhereACropperExists() throws Exception {
		startGame();
		ComponentName cropper = new ComponentName("com.example.gallery", "com.example.gallery.Crop");
		IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(act.getPackageManager()).addActivityIfNotPresent(cropper);
		shadowOf(act.getPackageManager()).addIntentFilterForActivity(cropper, filter);
		GameActHelper.requsetAlbumStatic();
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A successful pick starts the crop on the picked URI with aspectX 1, rather than
		// reporting at once.
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
		byte[] cropped = {9, 8, 7};
		shadowOf(act.getContentResolver()).registerInputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(cropped));
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// The game gets the cropped bytes {9, 8, 7}, not the picked image.
		assertArrayEquals(cropped, Files.readAllBytes(new File(pickedPath()).toPath()));
	}

	@Test
	public void cancelledPickTellsTheGameNothing() {
		startGame();
		GameActHelper.requsetAlbumStatic();
		// A cancelled pick ends the flow without any callback.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(gameCalls().isEmpty());
	}

	/**
	 * Requires exactly one game call and that it is imagePickCallback, then strips the name and
	 * the closing parenthesis, so "imagePickCallback(/a/b.jpg)" gives "/a/b.jpg".
	 */
	private static String pickedPath() {
		assertEquals(1, gameCalls().size());
		String call = gameCalls().get(0);
		assertTrue(call, call.startsWith("imagePickCallback("));
		return call.substring("imagePickCallback(".length(), call.length() - 1);
	}

	@Test
	public void qrCodeSyncIsAPngHoldingTheText() throws Exception {
		startGame();
		String path = GameActHelper.createQRcodeSyncStatic("https://example.com/tetris", 200, 200);
		assertEquals("https://example.com/tetris", decodeQr(path));
		// Empty text yields an empty path instead of an image.
		assertEquals("", GameActHelper.createQRcodeSyncStatic("", 200, 200));
	}

	@Test
	public void qrCodeAsyncTellsTheGameWhereItIs() throws Exception {
		startGame();
		GameActHelper.createQRcodeAsyncStatic("tetris", 120, 120);
		// The async variant reports later from other work, so the test polls until the callback is
		// logged.
		AppTestSupport.waitFor("the QR callback", () -> !gameCalls().isEmpty());
		String call = gameCalls().get(0);
		assertTrue(call, call.startsWith("createQRcodeCallback("));
		// The path between "createQRcodeCallback(" and the last parenthesis must decode back to
		// the same text.
		assertEquals("tetris", decodeQr(call.substring("createQRcodeCallback(".length(), call.length() - 1)));
	}

	private static String decodeQr(String path) throws Exception {
		byte[] png = Files.readAllBytes(new File(path).toPath());
		// Bytes 1 to 3 of the PNG file signature read "PNG", which proves the file is a PNG before
		// decoding.
		assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		// getRGB fills ARGB ints row by row, using the image width as scan length, as
		// RGBLuminanceSource expects.
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
		// HybridBinarizer turns luminance into black and white; QRCodeReader throws if no code is
		// found, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
