/*
 * Push payload read by parse through Gson; extra is a map subclass, so every key inside that
 * object survives as an entry.
 */
package com.zalvolor.domain.http.service;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 推送消息的内容: {value, userid, type, title, message, extra:{…}}.
 */
public class HttpResultPush {

	public int value;

	public String userid;

	public int type;

	public String title;

	public String message;

	public Data extra;

	/**
	 * 推送附带的数据, 原样保存.
	 */
	public static class Data extends HashMap<String, Object> {
	}

	/**
	 * Malformed text throws Gson's JsonSyntaxException.
	 */
	public static HttpResultPush parse(String json) {
		return new Gson().fromJson(json, HttpResultPush.class);
	}
}
