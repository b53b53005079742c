/*
 * Drives purchases through PayManagerTemplate's static calls the way the game does, then checks
 * the stored rows in PaySqliteHelper and the order ids the game reads back. Each test starts from
 * a deleted order database and a started game. buyProductStatic records an order as PAYSTART, and
 * queryOrderfromServerStatic moves it according to the server result.
 * buySuccessCallBackFormUserStatic ends it as PAYOVER and reports it to the game. The failed and
 * unfinished lists are compared as comma-joined strings.
 */
package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.weltaria.common.UserApp;
import com.weltaria.game.GameTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** Pay as the game calls it: PayManagerTemplate's statics over the order records in PaySqliteHelper. */
public class PayTest extends GameTestBase {
	private static final String GOLD = "com.tetris.get1000gold";
	private static final String NO_ADS = "com.tetris.removeads";

	@Before
	public void noOrders() {
		// The order store lives as long as the process; each test starts with an empty one.
		PaySqliteHelper store = PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication());
		// The path is read before close so that the file can be deleted after the helper has let
		// it go.
		File db = new File(store.getReadableDatabase().getPath());
		store.close();
		SQLiteDatabase.deleteDatabase(db);
	}

	/**
	 * Fails unless exactly one row has this id, so the tests also prove that no duplicate rows
	 * exist.
	 */
	private PayData order(String orderId) {
		List<PayData> rows = PaySqliteHelper.getInstance(act).queryAll(orderId);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void buyRecordsTheOrder() {
		startGame();
		PayManagerTemplate.buyProductStatic(GOLD, "o1");
		PayData o1 = order("o1");
		assertEquals(GOLD, o1.productId);
		assertEquals("1元买1000送1000", o1.productDesc);
		assertEquals(1.0f, o1.productPrice, 0.001f);
		assertEquals(PaySqliteHelper.PayStatus.PAYSTART.getValue(), o1.status);
		// Not paid yet: the order waits for the server's answer, and no interstitial on leaving.
		assertEquals("o1", PayManagerTemplate.getAllFailedOrderIDStatic());
		// Buying also turns interstitials off, as sharing does.
		assertFalse(UserApp.isAllowShowInter());
	}

	@Test
	public void paidOrderIsUnfinishedUntilTheGameDeliversIt() {
		startGame();
		PayManagerTemplate.buyProductStatic(GOLD, "o1");
		// Result 1 makes the order PAYSUCCESS. It then appears as id:product in the unfinished
		// list, is what restoring GOLD returns, and leaves the failed list.
		PayManagerTemplate.queryOrderfromServerStatic("o1", 1);
		assertEquals(PaySqliteHelper.PayStatus.PAYSUCCESS.getValue(), order("o1").status);
		assertEquals("o1:" + GOLD, PayManagerTemplate.getAllUnFinishOrderIDStatic());
		assertTrue(PayManagerTemplate.hasUnFinishOrderStatic(GOLD));
		assertEquals("o1", PayManagerTemplate.restoreProductStatic(GOLD));
		assertEquals("", PayManagerTemplate.getAllFailedOrderIDStatic());

		// The game's delivery confirmation makes it PAYOVER, removes it from every lookup, and
		// sends exactly one call to the game with status 3 and an empty message.
		PayManagerTemplate.buySuccessCallBackFormUserStatic("o1");
		assertEquals(PaySqliteHelper.PayStatus.PAYOVER.getValue(), order("o1").status);
		assertEquals("", PayManagerTemplate.getAllUnFinishOrderIDStatic());
		assertFalse(PayManagerTemplate.hasUnFinishOrderStatic(GOLD));
		assertEquals("", PayManagerTemplate.restoreProductStatic(GOLD));
		assertEquals(1, gameCalls().size());
		assertTrue(gameCalls().get(0), gameCalls().get(0).startsWith("trackPayResultToServer(o1, 3, , "));
	}

	@Test
	public void serverResultRules() {
		startGame();
		PayManagerTemplate.buyProductStatic(GOLD, "o1");
		PayManagerTemplate.buyProductStatic(NO_ADS, "o2");
		PayManagerTemplate.buyProductStatic(GOLD, "o3");
		// 0: not checked yet, nothing changes; 2: failed, kept for a restore from the server.
		PayManagerTemplate.queryOrderfromServerStatic("o1", 0);
		PayManagerTemplate.queryOrderfromServerStatic("o2", 2);
		assertEquals(PaySqliteHelper.PayStatus.PAYSTART.getValue(), order("o1").status);
		assertEquals(PaySqliteHelper.PayStatus.PAYFAIL.getValue(), order("o2").status);
		assertEquals("服务器回调支付失败", order("o2").statusMsg);
		assertEquals("o1,o2,o3", PayManagerTemplate.getAllFailedOrderIDStatic());
		PayManagerTemplate.queryOrderfromServerStatic("o1", 1);
		PayManagerTemplate.queryOrderfromServerStatic("o3", 1);
		assertEquals("o1:" + GOLD + ",o3:" + GOLD, PayManagerTemplate.getAllUnFinishOrderIDStatic());
		// With o1 and o3 both unfinished for GOLD, restoring GOLD gives o1.
		assertEquals("o1", PayManagerTemplate.restoreProductStatic(GOLD));
		// A delivered order never goes back to unfinished.
		PayManagerTemplate.buySuccessCallBackFormUserStatic("o1");
		// Result 2 after delivery leaves o1 PAYOVER. Only o2 is then failed, because o3 is
		// unfinished.
		PayManagerTemplate.queryOrderfromServerStatic("o1", 2);
		assertEquals(PaySqliteHelper.PayStatus.PAYOVER.getValue(), order("o1").status);
		assertEquals("o2", PayManagerTemplate.getAllFailedOrderIDStatic());
	}

	@Test
	public void orderRecordRules() {
		startGame();
		PayManagerTemplate.buyProductStatic(GOLD, "o1");
		// A second purchase with an existing id keeps the first row's product, and an empty id
		// stores nothing, as the failed list "o1,o2" later shows.
		PayManagerTemplate.buyProductStatic(NO_ADS, "o1");
		assertEquals(GOLD, order("o1").productId);
		PayManagerTemplate.buyProductStatic(GOLD, "");
		// An unknown product is still recorded, with an empty description and price 0.
		PayManagerTemplate.buyProductStatic("com.example.unknown", "o2");
		assertEquals("", order("o2").productDesc);
		assertEquals(0f, order("o2").productPrice, 0f);
		assertEquals("o1,o2", PayManagerTemplate.getAllFailedOrderIDStatic());
		// Results for an order never placed change nothing.
		PayManagerTemplate.queryOrderfromServerStatic("o9", 1);
		assertEquals("", PayManagerTemplate.getAllUnFinishOrderIDStatic());
		assertEquals(Collections.emptyList(), PaySqliteHelper.getInstance(act).queryAll("o9"));
	}

	@Test
	public void purchasesAreRefusedUntilCertified() {
		startGame();
		PayManagerTemplate pay = PayManagerTemplate.getInstance();
		pay.setContext(act);
		// With no stored certification result, pay is limited and the certification check starts
		// with a toast.
		assertTrue(pay.isLimitPay());
		assertTrue(log("DBT-UserApp").contains("CertificationManagerTest startCheck"));
		assertEquals("未进行实名认证，不支持购买", ShadowToast.getTextOfLatestToast());
		// 1: a minor, refused with the limit dialog; any other result: an adult, allowed.
		UserApp.setSharePrefParamValue(act, "DBT_CERTIFICATION_INFO", "1");
		// Stored result 1 still limits pay and shows the limit dialog instead.
		assertTrue(pay.isLimitPay());
		assertTrue(log("DBT-UserApp").contains("CertificationManagerTest showLimitPayDialog"));
		UserApp.setSharePrefParamValue(act, "DBT_CERTIFICATION_INFO", "2");
		assertFalse(pay.isLimitPay());
	}
}
