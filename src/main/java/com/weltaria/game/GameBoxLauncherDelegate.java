package com.weltaria.game;

/**
 * 启动小游戏回调
 */
public interface GameBoxLauncherDelegate {
	// 小游戏已启动
	void onLaunched();

	// 启动失败
	void onError(int errCode, String errMsg);

	// 小游戏资源下载完成
	void onDownloaded(String launcherPath);
}
