package com.weltaria.tetris;

/**
 * The manifest's application for Robolectric runs. A device never calls Application.onTerminate;
 * Robolectric calls it when a test ends, and UserApp's exit there (System.exit) would end the test
 * JVM, so this subclass leaves that one call out.
 */
public class TestGameApp extends GameApp {
	@Override
	public void onTerminate() {
	}
}
