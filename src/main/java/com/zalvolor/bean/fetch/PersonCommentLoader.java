/*
 * Fetches the comments for either blog posts or topics, chosen by type, with one GET request and
 * appends them to a list the caller owns. The ResponseBean it returns carries only a status code
 * and message. loadData calls loadComments. Type 1 picks the blog endpoint and blog keys, while
 * type 2 picks the topic endpoint, and any type other than 1 reads topic keys. With forceRefresh
 * the list is cleared before a fresh non-empty page is added.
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
import com.zalvolor.entities.PersonCommentItemBean;
import com.zalvolor.entities.ResponseBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PersonCommentLoader<T> extends DataLoader {

	/**
	 * The caller's list, filled in place; the parsed comments reach the caller only through it.
	 */
	LinkedList<PersonCommentItemBean> commentList;

	boolean forceRefresh;

	Map<String, String> params;

	private int type;

	@SuppressWarnings("unchecked")
	public PersonCommentLoader(Context context, LinkedList<PersonCommentItemBean> commentList, Map<String, String> params, int type, boolean forceRefresh) {
		super(context);
		this.params = params;
		this.type = type;
		this.forceRefresh = forceRefresh;
		this.commentList = commentList;
	}

	private ResponseBean loadComments() throws RequestException {
		String url = null;
		// Type 1 selects the blog comment URL and type 2 the topic comment URL.
		if (type == 1) {
			url = ApiUrls.myBlogCommentListUrl;
		} else if (type == 2) {
			url = ApiUrls.myTopicCommentListUrl;
		}
		
		HttpClient.getInstance();
		String result = HttpClient.request(HttpMethod.Get, url, params);

		ResponseBean rs = new ResponseBean();

		// A null or empty response gives status 0, a non-1 server status is copied, and a missing
		// or empty data array gives 3.
		if (TextUtils.isEmpty(result)) {
			rs.statusCode = 0;
			rs.message = "网络连接失败";
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.optInt("status") != 1) {
					rs.statusCode = json.optInt("status");
					rs.message = json.optString("info");
				} else {
					JSONArray array = json.optJSONArray("data");
					if (array == null || array.length() == 0) {
						rs.statusCode = 3;
						rs.message = json.optString("info");
					} else {
						rs.statusCode = 1;
						// Cleared only once a non-empty page has arrived, so errors and empty
						// pages keep the old comments even when refreshing.
						if (forceRefresh)
							commentList.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject job = array.optJSONObject(i);
							PersonCommentItemBean item = new PersonCommentItemBean();
							item.setId(job.optString("id"));
							// Type 1 reads blog_id into userId; every other type reads topic_id.
							if (type == 1) {
								item.setUserId(job.optString("blog_id"));
							} else {
								item.setUserId(job.optString("topic_id"));
							}
							item.setUsername(job.optString("username"));
							item.setComment(job.optString("content"));
							item.setLikeCount(job.optString("praise"));
							// The numeric pid is stored as text in avatarUrl, so a missing pid
							// gives "0".
							item.setAvatarUrl(String.valueOf(job.optInt("pid")));
							item.setTime(job.optString("add_time"));
							item.setTip(job.optString("group_name"));
							try {
								if (type == 1) {
									// The title is set only when the nested blogmsg or topicmsg
									// object is present.
									JSONObject jsonObj = job.optJSONObject("blogmsg");
									if (jsonObj != null) {
										item.setTitle(jsonObj.optString("title"));
									}
								} else {
									JSONObject jsonObj = job.optJSONObject("topicmsg");
									if (jsonObj != null) {
										item.setTitle(jsonObj.optString("title"));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Location is filled from the userId key of the response.
							item.setLocation(job.optString("userId"));

							commentList.add(item);
						}
					}
				}
			} catch (JSONException e) {
				// A response that is not valid JSON gives status 0; this happens before any
				// clearing, so the list is left as it was.
				Logger.logError(e.getMessage());
				rs.statusCode = 0;
				rs.message = "服务器返回数据错误";
			}
		}

		return rs;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadComments();
	}
}
