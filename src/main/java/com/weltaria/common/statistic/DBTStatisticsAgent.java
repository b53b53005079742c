/*
 * A persistent event queue with background upload. onEvent appends a timestamped JSON event to a
 * capped JSON array in app params and then calls upload, which runs doUpload on the app thread
 * pool. The uploading flag limits this to one run at a time. Uploads do nothing until startRun has
 * stored the app, so earlier events wait in the queue. When the server returns a non-negative
 * resultCode, only as many of the oldest events as were sent are removed. The constructor takes
 * the log tag, URL path and queue key, so a subclass can run a separate queue.
 */
package com.weltaria.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.weltaria.common.ContantReader;
import com.weltaria.common.UserApp;
import com.weltaria.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计收集: 每次启动(startRun)记录一条启动事件，其他事件由 onEvent 记录，事件先存入参数队列，再在线程池中上传到服务器(ServerURL)。
 * 上传失败(离线)时保留数据并记录日志，下次启动或切到后台(exeTaskNow)时再上传。
 */
public class DBTStatisticsAgent {
	/**
	 * With 100 events stored and one more added, copying starts at index 1, so the oldest event is
	 * dropped.
	 */
	private static final int MAX_EVENTS = 100;	//最多保留的事件数，超出时丢弃最早的

	private static DBTStatisticsAgent instance = null;

	private final String tag;
	/**
	 * Appended to ServerURL to form the upload address.
	 */
	private final String path;
	private final String prefKey;
	private UserApp app = null;
	/**
	 * True while an upload task is queued or running, and guarded by this object's lock.
	 */
	private boolean uploading = false;

	public static synchronized DBTStatisticsAgent instance() {
		if (instance == null) {
			instance = new DBTStatisticsAgent("DBT-StatisticsAgent", "/statistics/upload", "DBT_Statistics_Events");
		}
		return instance;
	}

	protected DBTStatisticsAgent(String tag, String path, String prefKey) {
		this.tag = tag;
		this.path = path;
		this.prefKey = prefKey;
	}

	/**
	 * 开始统计: 记录本次启动并上传
	 */
	public void startRun(UserApp app) {
		this.app = app;
		// The start event recorded here triggers the upload that also sends any events queued
		// before it.
		onEvent(app, "start");
	}

	/**
	 * 记录一条事件并上传；startRun 之前记录的事件留在队列中，由 startRun 一起上传
	 */
	public void onEvent(Context ctx, String name) {
		try {
			JSONObject event = new JSONObject();
			event.put("event", name);
			event.put("time", System.currentTimeMillis());
			addEvent(ctx, event);
		} catch (Exception e) {
			UserApp.LogE(tag, "记录" + name + "事件失败:" + e.getMessage());
		}
		// The upload is attempted even if recording this event failed, so older queued events
		// still get sent.
		upload();
	}

	/**
	 * 立即上传积压的数据(切到后台时调用)
	 */
	public void exeTaskNow(Context ctx) {
		// Uploads with the app stored by startRun, and does nothing before startRun.
		upload();
	}

	/**
	 * Synchronized together with removeEvents, so their read-modify-write cycles on the stored
	 * array cannot interleave and lose events.
	 */
	private synchronized void addEvent(Context ctx, JSONObject event) throws Exception {
		JSONArray events = loadEvents(ctx);
		events.put(event);
		JSONArray kept = new JSONArray();
		// The start index is max(0, n - 100); for n = 101, copying starts at index 1.
		for (int i = Math.max(0, events.length() - MAX_EVENTS); i < events.length(); i++) {
			kept.put(events.get(i));
		}
		UserApp.setSharePrefParamValue(ctx, prefKey, kept.toString());
	}

	private JSONArray loadEvents(Context ctx) {
		try {
			// Missing or unparsable stored text gives an empty queue rather than an error.
			return new JSONArray(UserApp.getSharePrefParamValue(ctx, prefKey, "[]"));
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	/**
	 * 去掉已上传的最早 count 条事件
	 */
	private synchronized void removeEvents(int count) throws Exception {
		JSONArray events = loadEvents(app);
		JSONArray rest = new JSONArray();
		// Events appended after the upload snapshot sit after index count, so they are kept.
		for (int i = count; i < events.length(); i++) {
			rest.put(events.get(i));
		}
		app.setSharePrefParamValue(prefKey, rest.toString());
	}

	private void upload() {
		if (app == null) {
			return;
		}
		// The check and the set happen under one lock, so concurrent calls schedule at most one
		// task.
		synchronized (this) {
			if (uploading) {
				return;
			}
			uploading = true;
		}
		app.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					doUpload();
				} finally {
					// The flag is cleared in finally, so an exception inside doUpload cannot block
					// later uploads.
					synchronized (DBTStatisticsAgent.this) {
						uploading = false;
					}
				}
			}
		});
	}

	private void doUpload() {
		JSONArray events;
		// The snapshot is read under the lock, but the network call runs without holding it, so
		// addEvent is not blocked meanwhile.
		synchronized (this) {
			events = loadEvents(app);
		}
		if (events.length() == 0) {
			return;
		}
		String serverUrl = ContantReader.getAdsContantValueString("ServerURL", "");
		if (TextUtils.isEmpty(serverUrl)) {
			UserApp.LogD(tag, "没有配置统计服务器地址，保留" + events.length() + "条数据");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appkey", app.getAppKey());
		params.put("channel", app.getAppChannel());
		params.put("ver", UserApp.getVersionName(app));
		params.put("devid", UserApp.getDeviceId(false));
		params.put("events", events.toString());
		try {
			String result = NetUtil.getUrlData(serverUrl + path, params, null);
			if (result == null) {
				UserApp.LogD(tag, "网络请求失败，保留" + events.length() + "条数据");
				return;
			}
			JSONObject json = new JSONObject(result);
			// A missing or negative resultCode keeps the whole batch for the next attempt.
			if (json.has("resultCode") && json.getInt("resultCode") >= 0) {
				removeEvents(events.length());
				UserApp.LogD(tag, "上传统计成功:" + events.length() + "条");
				return;
			}
			UserApp.LogD(tag, "上传统计失败，服务器返回:" + result);
		} catch (Exception e) {
			UserApp.LogD(tag, "上传统计失败(" + e.getMessage() + ")，保留" + events.length() + "条数据");
		}
	}
}
