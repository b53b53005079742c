package com.weltaria.game;

import com.weltaria.common.AppTestSupport;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxNative;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared start for the game-screen tests: the app's log switch is set before the app starts, the
 * game screen is created as the host creates it, and what the app hands to the game (the engine
 * stand-in's log) or writes to its log is read back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class GameTestBase {
	protected ActivityController<Cocos2dxActivity> game;
	protected Cocos2dxActivity act;

	@Before
	public void logSwitch() throws Exception {
		AppTestSupport.releaseLogOn();
	}

	protected Cocos2dxActivity startGame() {
		game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		act = game.get();
		return act;
	}

	/** Calls the Java side handed to the game, e.g. "afterShareApp(1)". */
	public static List<String> gameCalls() {
		return log(Cocos2dxNative.TAG);
	}

	public static List<String> log(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}
}
