package com.weltaria.common;

import static com.weltaria.common.AppTestSupport.app;
import static com.weltaria.common.AppTestSupport.assertAsksForGame;
import static com.weltaria.common.AppTestSupport.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weltaria.common.AppTestSupport.Server;
import com.weltaria.common.act.WelcomeAct;
import com.weltaria.common.statistic.DBTStatisticsAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Calendar;
import java.util.List;

/** Statistics: the start's events queued in prefs and uploaded to the local server (ServerURL). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StatisticsTest {
	private static final String QUEUE = "DBT_Statistics_Events";
	private static final String QUEUE2 = "DBT_Statistics2_Events";
	private Server server;

	@After
	public void tearDown() throws Exception {
		AppTestSupport.awaitAppWork();
		if (server != null) {
			server.stop();
		}
	}

	// The start's statistics are uploaded to the local server and both queues emptied.
	@Test
	public void startStatisticsAreUploadedAndQueuesEmptied() throws Exception {
		server = new Server();
		app();
		AppTestSupport.awaitAppWork();
		assertTrue(server.awaitRequest("/statistics/upload").params.get("events").contains("\"start\""));
		assertTrue(server.awaitRequest("/statistics2/upload").params.get("events").contains("\"start\""));
		assertEquals("[]", pref(QUEUE));
		assertEquals("[]", pref(QUEUE2));
	}

	// With no network the start still reaches the game screen, and the failed uploads stay queued.
	@Test
	public void offlineStartReachesGameAndKeepsStatistics() throws Exception {
		WelcomeAct act = AppTestSupport.startWelcome(true);
		assertAsksForGame(act);
		AppTestSupport.awaitAppWork();
		assertEquals("start", new JSONArray(pref(QUEUE)).getJSONObject(0).getString("event"));
		assertEquals("start", new JSONArray(pref(QUEUE2)).getJSONObject(0).getString("event"));
	}

	// Rule: a server error page (HTTP 500) is no upload; the queue is sent when the app goes to background.
	@Test
	public void failedUploadIsKeptAndSentInBackground() throws Exception {
		server = new Server();
		server.answer("/statistics/upload", 500, AppTestSupport.OK);
		app();
		server.awaitRequest("/statistics/upload");
		AppTestSupport.awaitPoolIdle();
		assertEquals(1, new JSONArray(pref(QUEUE)).length());
		server.answer("/statistics/upload", 200, AppTestSupport.OK);
		Robolectric.buildActivity(WelcomeAct.class).setup().pause().stop();
		AppTestSupport.awaitAppWork();
		assertEquals(2, server.requests("/statistics/upload").size());
		assertTrue(server.requests("/statistics/upload").get(1).params.get("events").contains("\"start\""));
		assertEquals("[]", pref(QUEUE));
	}

	// A start on the day after the first start is uploaded once with the statistics; a same-day start is not.
	@Test
	public void nextDayStartIsUploadedOnce() throws Exception {
		server = new Server();
		app();
		server.awaitRequest("/statistics/upload");
		AppTestSupport.awaitPoolIdle();
		UserApp.setSharePrefParamValue(app(), "DBT_FIRST_START_TIME", String.valueOf(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
		Robolectric.buildActivity(Cocos2dxActivity.class).setup().pause().resume();
		AppTestSupport.awaitAppWork();
		List<AppTestSupport.Request> uploads = server.requests("/statistics/upload");
		assertFalse(uploads.get(0).params.get("events").contains("nextday_start"));
		int sent = 0;
		for (AppTestSupport.Request upload : uploads) {
			sent += upload.params.get("events").split("nextday_start", -1).length - 1;
		}
		assertEquals(1, sent);
		assertEquals("[]", pref(QUEUE));
	}

	// Rule: the queue keeps the latest 100 events.
	@Test
	public void queueKeepsLatestHundredEvents() throws Exception {
		JSONArray seeded = new JSONArray();
		for (int i = 0; i < 100; i++) {
			seeded.put(new JSONObject().put("event", "old").put("time", i));
		}
		UserApp.setSharePrefParamValue(app(), QUEUE, seeded.toString());
		DBTStatisticsAgent.instance().startRun(app());
		AppTestSupport.awaitAppWork();
		JSONArray kept = new JSONArray(pref(QUEUE));
		assertEquals(100, kept.length());
		assertEquals(1, kept.getJSONObject(0).getInt("time"));
		assertEquals("start", kept.getJSONObject(99).getString("event"));
	}

	// Rule: the next-day start counts calendar days: first start yesterday 23:59 makes today the next day.
	@Test
	public void nextDayStartCountsCalendarDays() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		yesterday.set(Calendar.HOUR_OF_DAY, 23);
		yesterday.set(Calendar.MINUTE, 59);
		UserApp.setSharePrefParamValue(app(), "DBT_FIRST_START_TIME", String.valueOf(yesterday.getTimeInMillis()));
		BaseActivityHelper.onEventNextDayStart(app());
		assertEquals("1", pref("DBT_NEXTDAY_START"));
	}
}
