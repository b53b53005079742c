package com.weltaria.common.ct;

/**
 * 设备URL解析器，应用在 UserApp 的设备URL解析列表(getUrlParsers)中登记
 */
public interface CtUrlParser {
}
