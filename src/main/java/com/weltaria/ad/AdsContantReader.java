package com.weltaria.ad;

import com.weltaria.common.ContantReader;

/**
 * 广告包下的常量读取，与 ContantReader 读取同一份配置
 */
public class AdsContantReader extends ContantReader {
}
