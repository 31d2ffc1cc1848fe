/*
 * Loads one page of topics and returns it as a ResponseBean whose items are SocialHotItemBean
 * objects. The endpoint comes from type: 3 uses userTopicListUrl, 10 uses apiSearchUrl and every
 * other value uses circleTopicListUrl. For type 2 on page "1", a circle header item with groupId
 * -1 is placed before the topics. A static lock serializes fetches across all instances.
 * statusCode is the server's status on failure, 3 with the no_more text when "data" or its list is
 * empty, 1 when the list has entries, and 0 on a JSON error.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.R;
import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SocialHotItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载热点
 */

public final class SocialHotLoader<T> extends DataLoader {

	private Context mContext;
	/**
	 * The constructor replaces this initial map with the caller's params. Those params are sent
	 * with the request and, for type 2, must hold a "page" entry.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Static, so one request at a time runs across every SocialHotLoader instance.
	 */
	private static Lock requestLock = new ReentrantLock();

	private int width;
	private int height;
	private int type;

	public SocialHotLoader(Context context, Map<String, String> params, int type, boolean fresh) {
		super(context);
		this.mContext = context;
		this.map = params;
		// Index 0 of the screen size is the width that parsePics scales picture heights to.
		this.width = ScreenUtils.getScreenSize(context)[0];
		this.height = ScreenUtils.getScreenSize(context)[1];
		this.type = type;
		this.fresh = fresh;
	}

	private ResponseBean parseHotList(String result){
		ResponseBean object = new ResponseBean();
		try {
			JSONObject request = new JSONObject(result);
			// getInt throws when "status" is missing or not numeric, which lands in the outer
			// catch with statusCode 0.
			if (request.getInt("status") != 1) {
				object.statusCode = request.getInt("status");
				object.message = request.getString("info");
			} else {
				// optString returns "" for a missing key, so an absent or empty "data" gives
				// statusCode 3 with the no_more text.
				boolean data = TextUtils.isEmpty(request.optString("data"));
				if (data) {
					object.statusCode = 3;
					object.message = mContext.getResources().getString(R.string.no_more);
				} else {
					if (object.items == null) {
						object.items = new LinkedList<Object>();
					}
					SocialHotItemBean item = new SocialHotItemBean();
					// "data" is re-parsed from its string form, so a value that is not a JSON
					// object makes the whole result statusCode 0.
					JSONObject list = new JSONObject(request.getString("data"));
					try {
						// the first page of a circle starts with the circle's own info
						if(type == 2 && map.get("page").equals("1")){
							JSONObject data1 = new JSONObject(list.getString("circleinfo"));
							item = new SocialHotItemBean();
							// The header item has groupId -1. List entries store group_id in groupId.
							item.setGroupId(-1);
							item.setGroupName(data1.getString("group_name"));
							item.setContent(data1.getString("group_desc"));
							item.setCommentCount(data1.optInt("member_num"));
							item.setJoinState(data1.optInt("isjoin"));
							item.setPictures(parsePics(data1));
							object.items.add(item);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// When the list is empty, statusCode becomes 3 even if a header item was
					// already added.
					JSONArray dataArray = list.optJSONArray("list");
					if (dataArray != null && dataArray.length() != 0) {
						int length = dataArray.length();
						object.statusCode = 1;
						for (int i = 0; i < length; i++) {
							JSONObject json = (JSONObject) dataArray.get(i);
							item = new SocialHotItemBean();
							item.setDate(json.optString("add_time"));
							// The numeric id is stored as a string, and a missing id becomes "0".
							item.setId(String.valueOf(json.optInt("id")));
							item.setCommentCount(json.optInt("comm_num"));
							item.setContent(json.optString("content"));
							item.setGroupId(json.optInt("group_id"));
							item.setGroupName(json.optString("group_name"));
							item.setAvatarUrl(json.optString("user_pic"));
							item.setHot(json.optInt("is_hot"));
							// Types 3 and 10 always get top 0, whatever is_top says.
							if (type == 3 || type == 10) {
								item.setTop(0);
							}else{
								item.setTop(json.optInt("is_top"));
							}
							item.setStatus(json.optInt("status"));
							item.setTitle(json.optString("title"));
							item.setUserId(json.optString("user_id"));
							item.setUsername(json.optString("username"));
							item.setUserPic(json.optString("user_pic"));
							item.setReadCount(json.optInt("view_num"));
							item.setLiked(json.optInt("islike"));
							item.setPageUrl(json.optString("html5url"));
							item.setLikeCount(json.optInt("like_num"));
							item.setShareUrl(json.optString("weburl"));
							item.setPictures(parsePics(json));
							object.items.add(item);
						}
					} else {
						object.statusCode = 3;
						object.message = mContext.getResources().getString(R.string.no_more);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			object.statusCode = 0;
			object.message = "解析异常";
		}
		return object;
	}

	/**
	 * Returns null when there is no "pic" array. Each picture height is scaled to the screen
	 * width: with width 1080 and a 200x300 thumbnail, displayOrder = 1080*300/(200+20) = 1472 by
	 * integer division.
	 */
	private ArrayList<PicBean> parsePics(JSONObject json){
		ArrayList<PicBean> pics = null;
		JSONArray data2Pic = json.optJSONArray("pic");
		if(data2Pic != null && data2Pic.length() != 0){
			pics = new ArrayList<PicBean>();
			int length2 = data2Pic.length();
			for (int j = 0; j < length2; j++) {
				try {
					JSONObject info= data2Pic.getJSONObject(j);
					PicBean picBean = new PicBean();
					picBean.height = info.optInt("height");
					picBean.thumbHeight = info.optInt("thumb_height");
					picBean.thumbUrl = info.optString("thumb_url");
					picBean.thumbWidth = info.optInt("thumb_width");
					picBean.url = info.optString("url");
					picBean.width = info.optInt("width");
					// Both scaled heights stay at their defaults when the full width or height is
					// 0.
					if(picBean.width != 0 && picBean.height != 0){
						picBean.displayOrder = width * picBean.thumbHeight / (picBean.thumbWidth + 20);
						picBean.layout_height = width * picBean.height / (picBean.width + 20);
					}
					pics.add(picBean);
					// at most three pictures are kept
					if(j == 2) break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pics;
	}

	private ResponseBean fetchHotList() throws RequestException {
		// The lock covers both the network call and the parsing. The finally block releases it
		// even when request throws RequestException.
		requestLock.lock();
		try {
			String url = type==3 ? ApiUrls.userTopicListUrl : (type == 10 ? ApiUrls.apiSearchUrl : ApiUrls.circleTopicListUrl);
			HttpClient.getInstance();
			String result = HttpClient.request(HttpMethod.Get, url, map);
			return parseHotList(result);
		} finally{
			requestLock.unlock();
		}
	}

	@Override
	public final Object loadData() throws RequestException {
		return fetchHotList();
	}
}
