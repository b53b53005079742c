/*
 * Paces the welcome screen by counting only the time it is visible, checking every 200 ms on the
 * main thread. Once at least 2000 ms have been counted, it moves on as soon as UserApp reports all
 * startup tasks complete. If they are still pending at 10000 ms, it reports failure. init starts
 * the count once, stopProgressAnim and startProgressAnim pause and resume it, and
 * destoryProgressAnim ends it for good.
 */
package com.weltaria.common.act;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.weltaria.common.UserApp;

/**
 * 欢迎页辅助类: 欢迎页至少展示 MIN_SHOW_TIME，之后等待所有启动任务完成再进入下一界面;
 * 超过 MAX_WAIT_TIME 仍未完成则按初始化失败处理。
 * 进度(已展示的时长)只在界面可见时计时: stopProgressAnim 暂停, startProgressAnim 继续,
 * destoryProgressAnim 终止。
 */
public class WelcomeActHelper {
	public static final String TAG = "DBT-WelcomeActHelper";

	/** 欢迎页最少展示时长(毫秒) */
	private static final long MIN_SHOW_TIME = 2000;
	/** 等待启动任务完成的最长时长(毫秒)，从欢迎页开始计时 */
	private static final long MAX_WAIT_TIME = 10000;
	/** 检查间隔(毫秒) */
	private static final long TICK_TIME = 200;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private WelcomeAct act;
	/** 已走过的进度时长(毫秒) */
	private long progressTime = 0;
	private long lastTickTime = 0;
	private boolean running = false;
	/** 已给出结果(成功/失败)或已终止 */
	private boolean finished = false;

	private final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// A tick already posted can still arrive after a pause or end, so it is dropped here.
			if (!running || finished) {
				return;
			}
			updateProgressTime();
			checkProgress();
		}
	};

	/**
	 * 开始欢迎页进度，并等待启动任务完成
	 */
	public void init(WelcomeAct act) {
		if (this.act != null || finished) {
			return;
		}
		this.act = act;
		UserApp.LogD(TAG, "开始欢迎页进度");
		startProgressAnim();
	}

	/**
	 * 开始(继续)进度
	 */
	public void startProgressAnim() {
		if (act == null || finished || running) {
			return;
		}
		running = true;
		// Resetting the reference point keeps paused time out of the count. For example, after
		// 1200 ms shown, a 5 s pause and a resume, counting continues from 1200.
		lastTickTime = SystemClock.uptimeMillis();
		UserApp.LogD(TAG, "进度继续，已走:" + progressTime + "ms");
		handler.postDelayed(tickRunnable, TICK_TIME);
	}

	/**
	 * 暂停进度
	 */
	public void stopProgressAnim() {
		if (!running) {
			return;
		}
		// Adds the time since the last tick before pausing; otherwise that time would be lost.
		updateProgressTime();
		running = false;
		handler.removeCallbacks(tickRunnable);
		UserApp.LogD(TAG, "进度暂停，已走:" + progressTime + "ms");
	}

	/**
	 * 终止进度，不再回调欢迎页
	 */
	public void destoryProgressAnim() {
		running = false;
		finished = true;
		handler.removeCallbacks(tickRunnable);
		act = null;
	}

	private void updateProgressTime() {
		long now = SystemClock.uptimeMillis();
		progressTime += now - lastTickTime;
		lastTickTime = now;
	}

	private void checkProgress() {
		if (progressTime >= MIN_SHOW_TIME) {
			if (UserApp.curApp().checkAllTaskComplate()) {
				UserApp.LogD(TAG, "启动任务全部完成，进入下一界面");
				// The activity is kept in a local because destoryProgressAnim clears act. Ending
				// first stops further ticks before the callbacks run.
				WelcomeAct welcomeAct = act;
				destoryProgressAnim();
				welcomeAct.initAppTask();
				welcomeAct.initSuccess();
				return;
			}
			if (progressTime >= MAX_WAIT_TIME) {
				UserApp.LogD(TAG, "启动任务超时未完成(" + progressTime + "ms)");
				WelcomeAct welcomeAct = act;
				destoryProgressAnim();
				welcomeAct.initFail();
				return;
			}
		}
		handler.postDelayed(tickRunnable, TICK_TIME);
	}
}
