/*
 * Fetches one page of comments for a blog, circle, news feed or activity and turns the JSON reply
 * into a ResponseBean of CommentBean items. The DataLoader base calls loadData, which runs
 * fetchComments. That method picks the endpoint by type, issues a GET and parses each entry into
 * an item, which may also carry a reply. The shared CommentListBean receives the total count from
 * the reply and, on a parse error, the error status and message. Each comment may carry image
 * thumbnails, a radio media item and the comment it replies to.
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
import com.zalvolor.entities.CommentBean;
import com.zalvolor.entities.CommentItemBean;
import com.zalvolor.entities.CommentListBean;
import com.zalvolor.entities.MediaItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListTask<T> extends DataLoader {

	Map<String, String> requestParams;
	CommentListBean commentList;
	/**
	 * Selects the endpoint in fetchComments: 1 blog, 2 circle, 3 news feed, 4 activity. It is also
	 * copied onto every parsed main item.
	 */
	private int type;

	public CommentListTask(Context context, CommentListBean commentList,
			Map<String, String> map, int type, boolean fresh) {
		super(context);
		requestParams = map;
		this.type = type;
		this.fresh = fresh;
		this.commentList = commentList;
	}

	private ResponseBean fetchComments() throws RequestException {

		String url = null;
		if (type == 1) {
			url = ApiUrls.blogCommentListUrl;
		} else if (type == 2) {
			url = ApiUrls.circleCommentListUrl;
		} else if (type == 3) {
			url = ApiUrls.newsFeedCommentListUrl;
		} else if (type == 4) {
			url = ApiUrls.activityCommentListUrl;
		}
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, requestParams);
		ResponseBean response = new ResponseBean<CommentBean>();
		// An empty or null reply is reported as status 0 with a network-failure message and is not
		// parsed.
		if (TextUtils.isEmpty(json)) {
			response.statusCode = 0;
			response.message = "网络连接失败";
			return response;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			// Any server status other than 1 is copied into the response with the server's info
			// text. The method then falls through to the final return with no items.
			if (1 != jsonObject.optInt("status")) {
				response.statusCode = jsonObject.optInt("status");
				response.message = jsonObject.optString("info");
			} else {

				JSONObject dataObject = jsonObject.optJSONObject("data");
				// Status 3 marks a successful reply that holds no data. The same code is used
				// below when the list is missing or empty.
				if (dataObject == null) {// 无数据情况

					response.statusCode = 3;
					response.message = jsonObject.optString("info");
					return response;
				}
				if (dataObject != null) {
					// The total count is written to the shared list bean before the list is
					// checked, so it is updated even when this page is empty.
					commentList.setCount(dataObject.optInt("count"));
					JSONArray jsonArray = dataObject.optJSONArray("list");

					if (jsonArray == null || jsonArray.length() == 0) {
						response.statusCode = 3;
						response.message = jsonObject.optString("info");
						return response;
					}
					response.statusCode = 1;
					if (response.items == null) {
						response.items = new LinkedList<CommentBean>();
					}
					// A page shorter than 10 entries clears success. For example, 7 entries sets
					// it false, while 10 or more leave it as ResponseBean set it.
					if (jsonArray.length() < 10) {
						response.success = false;
					}
					if (jsonArray != null && jsonArray.length() != 0) {
						JSONObject object;
						for (int i = 0; i < jsonArray.length(); i++) {
							object = jsonArray.getJSONObject(i);
							CommentBean comment = new CommentBean();
							CommentItemBean item = new CommentItemBean();
							item.setId(String
									.valueOf(object.optInt("id")));
							comment.setId(String.valueOf(object
									.optInt("id")));
							item.setBlogId(object.optString("blog_id"));
							item.setAddTime(object.optString("add_time"));
							item.setTime(object.optString("time"));
							item.setContent(object
									.optString("content"));
							// getInt throws JSONException if praise is missing or not numeric,
							// which jumps to the catch below. The response then goes back with
							// status 1 and only the comments parsed before this one.
							item.setPraise(String.valueOf(object
									.getInt("praise")));
							item.setType(type);
							item.setIsPraised(object.optInt("ispraise"));

							// annex is read as an array only when its string form is non-empty.
							// Entries that are not objects are skipped, so such an array still
							// sets an empty list.
							if (!TextUtils.isEmpty(object
									.optString("annex"))) {
								JSONArray annex = object
										.optJSONArray("annex");

								if (annex != null
										&& annex.length() != 0) {
									List<String> urls = new ArrayList<String>();
									for (int j = 0; j < annex.length(); j++) {
										JSONObject tempObj = annex
												.optJSONObject(j);
										if (tempObj != null) {
											String thumbUrl = tempObj
													.optString("thumb_url");
											urls.add(thumbUrl);
										}
									}
									item.setAnnexes(urls);
								}
							}

							JSONObject radioInfo = object
									.optJSONObject("radio");
							if (radioInfo != null) {
								MediaItemBean radio = new MediaItemBean();
								radio.setId(radioInfo.optString("id"));
								radio.setUrl(radioInfo.optString("url"));
								radio.setTime(radioInfo.optString("time"));
								item.setRadio(radio);
							}
							UserBean user = new UserBean();
							user.setName(object.optString("user_name"));
							user.setUserId(String.valueOf(object
									.optInt("user_id")));
							user.setAvatarUrl(object.optString("user_pic"));
							item.setUser(user);
							comment.setItem(item);
							JSONObject replyObject = object
									.optJSONObject("pcomment");
							// pcomment, when present, is parsed into a second CommentItemBean.
							// Unlike the main item, its blog_id is read as a number and its type
							// is not set.
							if (replyObject != null) {
								replyObject = object.optJSONObject("pcomment");
								CommentItemBean replyBean = new CommentItemBean();
								replyBean.setId(String.valueOf(replyObject
										.optInt("id")));
								replyBean.setBlogId(String.valueOf(replyObject
										.optInt("blog_id")));
								replyBean.setContent(replyObject
										.optString("content"));
								replyBean.setPraise(String.valueOf(replyObject
										.getInt("praise")));
								replyBean.setIsPraised(replyObject
										.optInt("ispraise"));
								replyBean
										.setTime(replyObject.optString("time"));
								replyBean.setAddTime(replyObject
										.optString("add_time"));

								JSONObject radioReplyInfo = replyObject
										.optJSONObject("radio");
								if (radioReplyInfo != null) {
									MediaItemBean radio = new MediaItemBean();
									radio.setId(radioReplyInfo.optString("id"));
									radio.setUrl(radioReplyInfo
											.optString("url"));
									radio.setTime(radioReplyInfo
											.optString("time"));
									replyBean.setRadio(radio);
								}
								UserBean pUse = new UserBean();
								pUse.setUserId(String.valueOf(replyObject
										.optInt("user_id")));
								pUse.setName(replyObject.optString("user_name"));
								pUse.setAvatarUrl(replyObject.optString("iamge"));
								replyBean.setUser(pUse);
								comment.setReply(replyBean);
							}

							response.items.add(comment);
						}
					}
					return response;
				}
			}
		} catch (JSONException e) {
			// On malformed JSON, the error status and message go to the shared CommentListBean.
			// The response is returned with whatever it held when parsing stopped.
			Logger.logError(e.getMessage());
			commentList.status = 0;
			commentList.info = "服务器返回数据错误";
		}
		return response;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return fetchComments();
	}
}
