package com.weltaria.common;

import static com.weltaria.common.AppTestSupport.app;
import static com.weltaria.common.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.weltaria.common.AppTestSupport.Request;
import com.weltaria.common.AppTestSupport.Server;
import com.weltaria.common.act.WelcomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Online config: fetched from the local server (ServerURL), stored, read from the stored values. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
	private static final String PATH = "/onlineconfig";
	private Server server;

	@Before
	public void setUp() throws Exception {
		server = new Server();
	}

	@After
	public void tearDown() throws Exception {
		AppTestSupport.awaitAppWork();
		if (server != null) {
			server.stop();
		}
	}

	private static boolean stored(String key, String value) {
		return value.equals(BaseActivityHelper.getOnlineConfigParams(key));
	}

	// The welcome's start fetches the online config from the local server and stores it; offline it is kept.
	@Test
	public void onlineConfigIsFetchedStoredAndKeptOffline() throws Exception {
		server.answer(PATH, 200, "{\"resultCode\":0,\"data\":{\"NewVersionCode\":\"5\"}}");
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		waitFor("the stored online config", () -> stored("NewVersionCode", "5"));
		Request asked = server.awaitRequest(PATH);
		assertEquals("tetris-key", asked.params.get("appkey"));
		assertEquals("official", asked.params.get("channel"));
		assertEquals("1.0", asked.params.get("ver"));
		server.stop();
		server = null;
		BaseActivityHelper.updateOnlineConfig(app());
		AppTestSupport.awaitAppWork();
		assertEquals("5", BaseActivityHelper.getOnlineConfigParams(act, "NewVersionCode"));
	}

	// Rule: an answer with a negative resultCode keeps the stored values.
	@Test
	public void rejectedAnswerKeepsStoredConfig() throws Exception {
		server.answer(PATH, 200, "{\"resultCode\":0,\"data\":{\"A\":\"1\"}}");
		BaseActivityHelper.updateOnlineConfig(app());
		waitFor("the stored online config", () -> stored("A", "1"));
		server.answer(PATH, 200, "{\"resultCode\":-1,\"data\":{\"A\":\"2\"}}");
		BaseActivityHelper.updateOnlineConfig(app());
		AppTestSupport.awaitAppWork();
		assertEquals(2, server.requests(PATH).size());
		assertEquals("1", BaseActivityHelper.getOnlineConfigParams("A"));
	}

	// Rule: a new answer replaces the whole stored set; keys it no longer has are gone.
	@Test
	public void newAnswerReplacesWholeConfig() {
		server.answer(PATH, 200, "{\"resultCode\":0,\"data\":{\"A\":\"1\",\"B\":\"2\"}}");
		BaseActivityHelper.updateOnlineConfig(app());
		waitFor("the first online config", () -> stored("B", "2"));
		server.answer(PATH, 200, "{\"resultCode\":0,\"data\":{\"A\":\"3\"}}");
		BaseActivityHelper.updateOnlineConfig(app());
		waitFor("the second online config", () -> stored("A", "3"));
		assertEquals("", BaseActivityHelper.getOnlineConfigParams("B"));
	}
}
