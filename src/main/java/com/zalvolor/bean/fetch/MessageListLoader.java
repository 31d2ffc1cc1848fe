/*
 * Fetches a message list with one GET request and returns the messages in ResponseBean.items in
 * the reverse of the server's order. The response's data object carries the message array msglist
 * and two user objects, fuser and tuser. These are parsed once into UserBeans, and each message is
 * given one of them as sender by comparing its author id. loadData calls loadMessages, which
 * builds a new result on each call.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.MessageItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListLoader<T> extends DataLoader {

	public boolean forceRefresh;

	Map<String, String> params;

	@SuppressWarnings("unchecked")
	public MessageListLoader(Context context, Map<String, String> params,
			boolean forceRefresh) {
		super(context);
		this.params = params;
		this.forceRefresh = forceRefresh;
	}

	private ResponseBean loadMessages() throws RequestException {
		String url = ApiUrls.getMessageUrl;
		String result = null;
		JSONObject json = null;
		ResponseBean rs = new ResponseBean();

		HttpClient.getInstance();
		result = HttpClient.request(HttpMethod.Get, url, params);
		// A null or empty response gives status 0. A server status other than 1 is copied with its
		// info text.
		if (TextUtils.isEmpty(result)) {
			rs.statusCode = 0;
			rs.message = "网络连接失败";
		} else {
			try {
				json = new JSONObject(result);
				if (json.optInt("status") != 1) {
					rs.statusCode = json.optInt("status");
					rs.message = json.optString("info");
				} else {
					// A data value that is missing or not an object gives status 3, and so does a
					// missing or empty msglist below.
					JSONObject data = json.optJSONObject("data");
					if (data == null) {
						rs.statusCode = 3;
						rs.message = json.optString("info");
					} else {
						JSONArray array = data.optJSONArray("msglist");
						if (array == null || array.length() == 0) {
							rs.statusCode = 3;
							rs.message = json.optString("info");
						} else {
							rs.statusCode = 1;

							// Items is created only on this success path. On every other path it
							// keeps whatever ResponseBean gives it.
							if (rs.items == null) {
								rs.items = new LinkedList<MessageItemBean>();
							}
							// A page of fewer than 10 messages, for example 3, sets success to
							// false.
							if (array.length() < 10) {
								rs.success = false;
							}

							UserBean user_fuser = null;
							JSONObject jsonobject_fuser = data
									.optJSONObject("fuser");
							// The bean is created even when fuser is missing, so the sender
							// comparison below always has an object to call getUserId on. Without
							// fuser its fields stay at UserBean's defaults.
							user_fuser = new UserBean();
							if (jsonobject_fuser != null) {
								user_fuser.setUserId(jsonobject_fuser
										.optString("id"));
								user_fuser.setAvatarUrl(jsonobject_fuser
										.optString("headimg"));
								user_fuser.setEmail(jsonobject_fuser
										.optString("email"));
								user_fuser.setNickname(jsonobject_fuser
										.optString("nickname"));
								user_fuser.setName(jsonobject_fuser
										.optString("username"));
							}

							UserBean user_tuser = null;
							JSONObject jsonobject_tuser = data
									.optJSONObject("tuser");
							user_tuser = new UserBean();
							if (jsonobject_tuser != null) {
								user_tuser.setUserId(jsonobject_tuser
										.optString("id"));
								user_tuser.setAvatarUrl(jsonobject_tuser
										.optString("headimg"));
								user_tuser.setEmail(jsonobject_tuser
										.optString("email"));
								user_tuser.setNickname(jsonobject_tuser
										.optString("nickname"));
								user_tuser.setName(jsonobject_tuser
										.optString("username"));
							}

							// Both users are resolved before the loop, so every message shares the
							// same two UserBean objects rather than copies.
							for (int i = 0; i < array.length(); i++) {
								try {
									JSONObject jo = array.optJSONObject(i);
									MessageItemBean item = new MessageItemBean();
									item.setId(jo.optString("id"));
									// With fuser id "7", author_id "7" makes fuser the sender,
									// while "9" or a missing author_id makes tuser the sender.
									if (jo.optString("author_id").equals(
											user_fuser.getUserId())) {
										item.setSender(user_fuser);
									} else {
										item.setSender(user_tuser);
									}
									item.setBody(jo.optString("content"));
									item.setText2(jo.optString("add_time"));
									// Inserting at index 0 reverses the order, so server order m1,
									// m2, m3 ends up as m3, m2, m1.
									rs.items.add(0, item);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				// Only the parse of the whole response throws JSONException here, and it gives
				// status 0 rather than 3.
				Logger.logError(e.getMessage());
				rs.statusCode = 0;
				rs.message = "服务器返回数据错误";
			}
		}
		return rs;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadMessages();
	}

}
