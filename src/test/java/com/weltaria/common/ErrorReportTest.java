package com.weltaria.common;

import static com.weltaria.common.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltaria.common.AppTestSupport.Request;
import com.weltaria.common.AppTestSupport.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error reports sent to the local server (ServerURL). */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
	private Server server;

	@Before
	public void setUp() throws Exception {
		server = new Server();
	}

	@After
	public void tearDown() throws Exception {
		AppTestSupport.awaitAppWork();
		server.stop();
	}

	// An error the app reports (UserApp.onAppError) reaches the server with the message and the app's details.
	@Test
	public void appErrorReachesServer() {
		app().onAppError("读取失败 & a=1");
		Request report = server.awaitRequest("/error");
		assertEquals("读取失败 & a=1", report.params.get("msg"));
		assertEquals("tetris-key", report.params.get("appkey"));
		assertEquals("official", report.params.get("channel"));
	}

	// An exception no code catches (AppExceptionHandler) reaches the server with the thread and the cause.
	@Test
	public void uncaughtExceptionReachesServer() throws Exception {
		app();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom-42");
		}, "worker-7");
		worker.start();
		worker.join();
		String msg = server.awaitRequest("/error").params.get("msg");
		assertTrue(msg, msg.contains("worker-7") && msg.contains("boom-42"));
	}
}
