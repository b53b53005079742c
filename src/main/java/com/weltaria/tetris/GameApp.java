/*
 * Application class whose creation step only runs the shared game base class's setup.
 */
package com.weltaria.tetris;

public class GameApp extends com.weltaria.game.GameApp {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
