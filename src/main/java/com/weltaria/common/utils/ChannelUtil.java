/*
 * Singleton front over UserApp for channel data. The channel name and ad channel ID come from
 * manifest meta-data, while the game channel ID prefers a value stored in app params. Every method
 * reads UserApp.curApp().
 */
package com.weltaria.common.utils;

import com.weltaria.common.UserApp;

/**
 * 渠道信息: 渠道名与渠道ID来自清单的 meta-data，游戏渠道ID可由外部设置(保存在参数中，优先使用)
 */
public class ChannelUtil {
	private static ChannelUtil instance = null;

	public static synchronized ChannelUtil instance() {
		if (instance == null) {
			instance = new ChannelUtil();
		}
		return instance;
	}

	/**
	 * 渠道名(友盟渠道)
	 */
	public String getAppChannel() {
		return UserApp.curApp().getUmengChannel();
	}

	/**
	 * 游戏渠道ID: 外部设置过的(UserApp.setAppChannelIdStatic)优先，否则取 meta-data UMENG_CHANNEL_ID，都没有时为0
	 */
	public int getAppChannelId() {
		UserApp app = UserApp.curApp();
		// A value of -1 marks "never set", so a stored 0 still takes priority over the meta-data.
		int channelId = app.getSharePrefParamIntValue(UserApp.CHANNEL_ID_KEY, -1);
		if (channelId >= 0) {
			return channelId;
		}
		return TypeUtil.ObjectToIntDef(app.getAndroidValue(UserApp.CHANNEL_ID_KEY), 0);
	}

	/**
	 * 广告渠道ID: meta-data UMENG_CHANNEL_AD_ID，没有时为0
	 */
	public int getAdChannelId() {
		return TypeUtil.ObjectToIntDef(UserApp.curApp().getAndroidValue(UserApp.CHANNEL_AD_ID_KEY), 0);
	}

	/**
	 * 是否分渠道模式: 渠道 meta-data 用 "|" 分成多段时为分渠道模式(渠道名取第一段)
	 */
	public boolean isSpliteChannelMode() {
		String meta = UserApp.curApp().getAndroidValue(UserApp.CHANNEL_KEY);
		// Example: "a|b" means split mode and "a" does not; a missing meta-data value is not split
		// mode either.
		return meta != null && meta.contains("|");
	}
}
