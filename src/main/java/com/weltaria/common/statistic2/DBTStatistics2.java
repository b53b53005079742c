/*
 * A second statistics queue that reuses DBTStatisticsAgent's logic with its own log tag, upload
 * path and stored key, so its events never mix with those of the first queue.
 */
package com.weltaria.common.statistic2;

import com.weltaria.common.statistic.DBTStatisticsAgent;

/**
 * 第二套统计收集: 与 DBTStatisticsAgent 相同的启动事件队列与上传，使用独立的队列与上传路径
 */
public class DBTStatistics2 extends DBTStatisticsAgent {
	private static DBTStatistics2 instance = null;

	public static synchronized DBTStatistics2 instance() {
		if (instance == null) {
			instance = new DBTStatistics2();
		}
		return instance;
	}

	private DBTStatistics2() {
		super("DBT-Statistics2", "/statistics2/upload", "DBT_Statistics2_Events");
	}
}
