package com.weltaria.common.utils;

/**
 * 刘海屏信息回调
 */
public interface NotchInfoListener {

	/**
	 * @param notchInfo 刘海高度(像素)，没有刘海时为 0
	 */
	void onComplete(int notchInfo);
}
