package com.weltaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.weltaria.common.act.WelcomeAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support (not a test): the settings' ServerURL (http://localhost:18080) served on this
 * machine, the release log switch, bounded waits, and the host's part of starting the welcome screen.
 */
public final class AppTestSupport {
	public static final String GAME_ACT = "org.cocos2dx.lib.Cocos2dxActivity";
	public static final String OK = "{\"resultCode\":0,\"data\":{}}";

	private AppTestSupport() {
	}

	/** One request the server got: its path and its form parameters. */
	public static final class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	/** Local server: answers each path with a set answer (default OK, HTTP 200) and records requests. */
	public static final class Server {
		private final HttpServer http;
		private final ExecutorService pool = Executors.newCachedThreadPool();
		private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
		private final Map<String, Integer> codes = new ConcurrentHashMap<String, Integer>();
		private final List<Request> requests = new CopyOnWriteArrayList<Request>();

		public Server() throws IOException {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
			http.createContext("/", ex -> {
				String path = ex.getRequestURI().getPath();
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Map<String, String> params = new HashMap<String, String>();
				for (String pair : body.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				requests.add(new Request(path, params));
				byte[] out = answers.getOrDefault(path, OK).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(codes.getOrDefault(path, 200), out.length);
				ex.getResponseBody().write(out);
				ex.close();
			});
			http.setExecutor(pool);
			http.start();
		}

		public void answer(String path, int httpCode, String body) {
			codes.put(path, httpCode);
			answers.put(path, body);
		}

		public List<Request> requests(String path) {
			List<Request> found = new ArrayList<Request>();
			for (Request r : requests) {
				if (r.path.equals(path)) {
					found.add(r);
				}
			}
			return found;
		}

		/** The first request to the path, waiting up to 5 s for it. */
		public Request awaitRequest(final String path) {
			waitFor("a request to " + path, () -> !requests(path).isEmpty());
			return requests(path).get(0);
		}

		public void stop() {
			http.stop(0);
			pool.shutdownNow();
		}
	}

	/** Polls the condition for up to 5 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("waited 5 s for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** UserApp.getLogSwitch: a Downloads file holding the app key turns the release log on; put it there before the app starts. */
	public static void releaseLogOn() throws IOException {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		Files.write(new File(downloads, "ProductionApp.txt").toPath(), "tetris-key\n".getBytes(StandardCharsets.UTF_8));
	}

	public static UserApp app() {
		return (UserApp) RuntimeEnvironment.getApplication();
	}

	/** Waits until no task of the app's thread pool is running (tasks already begun are done). */
	public static void awaitPoolIdle() {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) app().getThreadPool();
		waitFor("the app's background tasks", () -> pool.getActiveCount() == 0);
	}

	/** Ends the app's thread pool after every task given to it so far has run (up to 5 s). */
	public static void awaitAppWork() throws InterruptedException {
		ExecutorService pool = app().getThreadPool();
		pool.shutdown();
		assertTrue("the app's background tasks end", pool.awaitTermination(5, TimeUnit.SECONDS));
	}

	public static String pref(String key) {
		return UserApp.getSharePrefParamValue(app(), key, "");
	}

	/** Starts the welcome screen and answers its permission request (allow or deny all). */
	public static WelcomeAct startWelcome(boolean allow) {
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
		assertNotNull("the welcome asks for permissions", asked);
		int[] results = new int[asked.requestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		if (allow) {
			shadowOf(app()).grantPermissions(asked.requestedPermissions);
		}
		act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		return act;
	}

	/** The screen the activity has asked for so far, or null (the permission dialog is not a screen of the app). */
	public static Intent askedScreen(android.app.Activity act) {
		Intent next;
		while ((next = shadowOf(act).getNextStartedActivity()) != null) {
			if (next.getComponent() != null) {
				return next;
			}
		}
		return null;
	}

	/** Lets up to 4 s of the main looper's time pass and returns the screen the activity asked for (or null). */
	public static Intent nextScreen(android.app.Activity act) {
		for (int i = 0; i < 40; i++) {
			Intent next = askedScreen(act);
			if (next != null) {
				return next;
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		return null;
	}

	public static void assertAsksForGame(android.app.Activity act) {
		Intent next = nextScreen(act);
		assertNotNull("the app asks for the game screen", next);
		assertEquals(GAME_ACT, next.getComponent().getClassName());
	}
}
