/*
 * Holds a logged-in user's fields and turns them, plus the app package name, into JSON for the
 * game.
 */
package com.weltaria.common.login;

import android.content.Context;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录成功后的用户信息
 */
public class UserInfo {
	public String userId = "";
	public String nickName = "";
	public String headUrl = "";
	public String token = "";
	public int loginType;

	/**
	 * 传给游戏的用户信息（JSON），带上应用包名
	 */
	public String toString(Context ctx) {
		// LinkedHashMap keeps key order; for example, a default object with a null context gives
		// {"userId":"","nickName":"","headUrl":"","token":"","loginType":0,"pkg":""}.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("userId", userId);
		map.put("nickName", nickName);
		map.put("headUrl", headUrl);
		map.put("token", token);
		map.put("loginType", loginType);
		map.put("pkg", ctx == null ? "" : ctx.getPackageName());
		return new Gson().toJson(map);
	}
}
