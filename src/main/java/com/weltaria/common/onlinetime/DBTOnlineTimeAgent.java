/*
 * Measures how long the app was away. saveLeaveTime stores the wall-clock leave moment in app
 * params when the app goes to the background or finishes, and inReFront turns that moment into
 * whole seconds under liveTime and then deletes the mark. init must run first, because every other
 * method returns early while app is null. init also resets liveTime to 0 on each launch.
 */
package com.weltaria.common.onlinetime;

import com.weltaria.common.UserApp;
import com.weltaria.common.utils.TypeUtil;

/**
 * 在线时长统计: 记录应用切到后台(或退出)的时间与回到前台的时间，
 * 两者之差(秒)即游戏离开时间，保存在参数 "liveTime" 中供游戏读取(GameActHelper.getDurationTimeStatic)。
 * 离开时间点也保存在参数中，进程被回收后下次启动仍能算出离开时间。
 */
public class DBTOnlineTimeAgent {
	private static final String TAG = "DBT-OnlineTimeAgent";
	/** 游戏离开时间(秒) */
	private static final String LIVE_TIME_KEY = "liveTime";
	/** 切到后台或退出的时间点(毫秒) */
	private static final String LEAVE_TIME_KEY = "DBT_OnlineTime_LeaveTime";

	private static DBTOnlineTimeAgent instance = null;

	private UserApp app = null;
	/**
	 * Time of the last return to the front, in ms. A value of 0 means no front time is known, so
	 * the session-length log is skipped.
	 */
	private long frontTime = 0;

	public static synchronized DBTOnlineTimeAgent instance() {
		if (instance == null) {
			instance = new DBTOnlineTimeAgent();
		}
		return instance;
	}

	/**
	 * 应用启动时初始化: 上次的离开时间作废，回到前台(inReFront)时按保存的离开时间点重新计算
	 */
	public static void init(UserApp app) {
		DBTOnlineTimeAgent agent = instance();
		agent.app = app;
		// Only liveTime is reset here. A leave mark saved before the process died is kept and used
		// by the next inReFront.
		app.setSharePrefParamValue(LIVE_TIME_KEY, "0");
		UserApp.LogD(TAG, "init");
	}

	/**
	 * 切到后台
	 */
	public void inBackground() {
		saveLeaveTime("切到后台");
	}

	/**
	 * 回到前台: 计算离开时间
	 */
	public void inReFront() {
		if (app == null) {
			return;
		}
		long now = System.currentTimeMillis();
		frontTime = now;
		long leaveTime;
		try {
			leaveTime = Long.parseLong(app.getSharePrefParamValue(LEAVE_TIME_KEY, "0"));
		} catch (NumberFormatException e) {
			// A corrupted stored value is treated as having no leave record.
			leaveTime = 0;
		}
		if (leaveTime <= 0) {
			UserApp.LogD(TAG, "回到前台，没有离开记录");
			return;
		}
		// Example: leaving at 1,000,000 ms and returning at 1,065,500 ms gives 65 s. A clock set
		// backwards gives 0 instead of a negative value.
		long liveTime = Math.max(0, (now - leaveTime) / 1000);
		app.setSharePrefParamValue(LIVE_TIME_KEY, TypeUtil.ObjectToString(liveTime));
		// Removing the mark stops a second inReFront, with no new leave in between, from
		// recomputing from the old time.
		app.removeSharePrefParam(LEAVE_TIME_KEY);
		UserApp.LogD(TAG, "回到前台，离开时间:" + liveTime + "秒");
	}

	/**
	 * 退出应用
	 */
	public void inFinish() {
		saveLeaveTime("退出应用");
	}

	private void saveLeaveTime(String reason) {
		if (app == null) {
			return;
		}
		long now = System.currentTimeMillis();
		app.setSharePrefParamValue(LEAVE_TIME_KEY, TypeUtil.ObjectToString(now));
		if (frontTime > 0) {
			UserApp.LogD(TAG, reason + "，本次在线时长:" + (now - frontTime) / 1000 + "秒");
			frontTime = 0;
		} else {
			UserApp.LogD(TAG, reason);
		}
	}
}
