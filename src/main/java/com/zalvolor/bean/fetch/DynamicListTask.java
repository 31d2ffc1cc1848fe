/*
 * Loads the news feed and converts each entry into a DynamicItemBean, with pictures scaled to the
 * screen width. The constructor copies the query map and records the screen size. loadData calls
 * fetchDynamics, which takes the inherited lock, issues a GET and hands the text to parseDynamics.
 * parseDynamics maps the status into the ResponseBean and then fills type-specific fields for
 * shares, topics or posts, goods and photos. Both toPicList overloads build PicBean lists and
 * derive display heights from the screen width.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.DynamicItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicListTask<T> extends DataLoader {

	private Map<String, String> map = null;
	private Context mContext;
	private DynamicType dynamicType;

	public DynamicListTask(Context context, Map<String, String> map,
			DynamicType dType, boolean fresh) {
		super(context);
		mContext = context;
		// A copy: the screen clears and refills its map for the next page while this load runs.
		this.map = new HashMap<String, String>(map);
		dynamicType = dType;
		// width feeds the picture-height formulas in both toPicList overloads.
		width = ScreenUtils.getScreenSize(context)[0];
		height = ScreenUtils.getScreenSize(context)[1];
		this.fresh = fresh;
	}

	private int width;
	private int height;

	private ResponseBean parseDynamics(String content) {
		ResponseBean res = new ResponseBean<T>();
		try {
			// Status codes: 0 means network failure or a parse error, and the server's own status
			// is kept when it is not 1. 3 means no data or an empty list, and 1 means success.
			if (TextUtils.isEmpty(content)) {
				res.statusCode = 0;
				res.message = "网络连接失败";
				return res;
			}
			JSONObject jsonObj = new JSONObject(content);
			// getInt and getString throw if status or info is missing, which lands in the catch
			// and yields status 0.
			if (jsonObj.getInt("status") != 1) {
				res.statusCode = jsonObj.getInt("status");
				res.message = jsonObj.getString("info");
				return res;
			}
			JSONObject dataObj = jsonObj.optJSONObject("data");
			if (dataObj == null) {
				res.statusCode = 3;
				res.message = jsonObj.optString("info");
				return res;
			}
			JSONArray jsonArray = dataObj.optJSONArray("list");
			if (jsonArray == null || jsonArray.length() == 0) {
				res.statusCode = 3;
				res.message = jsonObj.optString("info");
				return res;
			}
			res.statusCode = 1;
			if (res.items == null)
				res.items = new LinkedList<T>();
			int objLen = jsonArray.length();
			DynamicItemBean dynamicItem;
			UserBean user;
			ArrayList<PicBean> imageItems = null;
			JSONObject tempObj;
			for (int i = 0; i < objLen; i++) {
				JSONObject newsfeed = (JSONObject) jsonArray.get(i);

				dynamicItem = new DynamicItemBean();
				dynamicItem.setId(String.valueOf(newsfeed.optInt("id")));
				dynamicItem.setDay(newsfeed.optString("day"));
				dynamicItem.setTime(newsfeed.optString("time"));
				dynamicItem.setType(newsfeed.optInt("type"));
				dynamicItem.setCommentNum(newsfeed.optInt("comm_num"));
				dynamicItem.setPraiseCount(newsfeed.optInt("praise"));

				user = new UserBean();
				// Without userinfo the item gets no user, and the new UserBean is dropped.
				JSONObject obj = newsfeed.optJSONObject("userinfo");// 发表动态的用户信息
				if (obj != null) {
					user.setUserId(String.valueOf(obj.optInt("id")));
					user.setName(obj.optString("username"));
					user.setNickname(obj.optString("nickname"));
					user.setAvatarUrl(obj.optString("user_pic"));
					dynamicItem.setUserInfo(user);
				}

				// Types 1 and 6 read bloginfo, types 2, 3 and 7 read topicinfo, and type 4 reads
				// goodsinfo. If that object is missing, the entry is skipped and not added. Type 5
				// takes its text and images from the entry itself, and any other type is added
				// with only the common fields.
				if (dynamicItem.getType() == 1 || dynamicItem.getType() == 6) {// 动态为分享类型
					obj = newsfeed.optJSONObject("bloginfo");
					if (obj == null)
						continue;
					dynamicItem.setTargetId(String.valueOf(obj.optInt("id")));
					dynamicItem.setTitle(obj.optString("title"));
					dynamicItem.setContent(obj.optString("content"));
					JSONArray imgLists = obj.optJSONArray("imglist");
					if (imgLists != null && imgLists.length() != 0) {
						imageItems = toPicList(imgLists);
						dynamicItem.setPictures(imageItems);
					}
				} else if (dynamicItem.getType() == 2
						|| dynamicItem.getType() == 3
						|| dynamicItem.getType() == 7) {// 动态为话题或者帖子
					obj = newsfeed.optJSONObject("topicinfo");
					if (obj == null)
						continue;
					dynamicItem.setTargetId(String.valueOf(obj.optInt("id")));
					dynamicItem.setTitle(obj.optString("title"));
					dynamicItem.setContent(obj.optString("content"));
					dynamicItem.setGroupId(String.valueOf(obj
							.optInt("group_id")));
					JSONArray imgLists = obj.optJSONArray("imglist");
					if (imgLists != null && imgLists.length() != 0) {
						imageItems = toPicList(imgLists);
						dynamicItem.setPictures(imageItems);
					}
				} else if (dynamicItem.getType() == 4) {// 动态为商品
					obj = newsfeed.optJSONObject("goodsinfo");
					if (obj == null)
						continue;

					dynamicItem.setTargetId(String.valueOf(obj.optInt("id")));
					dynamicItem.setTitle(obj.optString("goods_name"));
					dynamicItem.setContent(obj.optString("goods_desc"));

					// Goods carry one pic object rather than an array, hence the single-object
					// overload.
					tempObj = obj.optJSONObject("pic");
					if (tempObj != null) {
						imageItems = toPicList(tempObj);
						dynamicItem.setPictures(imageItems);
					}
				} else if (dynamicItem.getType() == 5) {// 动态为照片
					// Photo entries put their content into the title and set no target id.
					dynamicItem.setTitle(newsfeed.optString("content"));
					JSONArray imgLists = newsfeed.optJSONArray("images");
					if (imgLists != null && imgLists.length() != 0) {
						imageItems = toPicList(imgLists);
						dynamicItem.setPictures(imageItems);
					}
				}
				res.items.add(dynamicItem);
			}
			return res;

		} catch (JSONException e) {
			res.statusCode = 0;
			res.message = "服务器异常";
			e.printStackTrace();
		}
		return res;
	}

	private ArrayList<PicBean> toPicList(JSONArray imgLists) {
		ArrayList<PicBean> picList = null;
		// Returns null for null or empty input. The callers above only pass non-empty arrays.
		if (imgLists != null && imgLists.length() != 0) {
			int imageCount = imgLists.length();
			picList = new ArrayList<PicBean>();
			for (int j = 0; j < imageCount; j++) {
				// Each image is parsed in its own try, so a bad element is logged and skipped
				// while the rest are kept.
				try {
					JSONObject obj = imgLists.getJSONObject(j);
					PicBean imageItem = new PicBean();
					imageItem.height = obj.optInt("height");
					imageItem.thumbHeight = obj.optInt("thumb_height");
					imageItem.thumbUrl = obj.optString("thumb_url");
					imageItem.thumbWidth = obj.optInt("thumb_width");
					imageItem.url = obj.optString("url");
					imageItem.width = obj.optInt("width");
					// Heights are scaled to the screen width with integer math, and adding 20 to
					// the source width keeps a missing width (0) from dividing by zero. For
					// example, width 1080 with a thumb 280 wide and 200 high gives 200*1080/300 =
					// 720. A missing thumb width gives 200*1080/20 = 10800.
					imageItem.displayOrder = imageItem.thumbHeight * width
							/ (imageItem.thumbWidth + 20);
					imageItem.layout_height = imageItem.height * width
							/ (imageItem.width + 20);
					picList.add(imageItem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return picList;
	}

	/**
	 * Uses the same mapping and height formulas for a single picture object. It returns a
	 * one-element list, or null when obj is null.
	 */
	private ArrayList<PicBean> toPicList(JSONObject obj) {
		ArrayList<PicBean> picList = null;
		if (obj != null) {
			picList = new ArrayList<PicBean>();
			try {
				PicBean imageItem = new PicBean();
				imageItem.height = obj.optInt("height");
				imageItem.thumbHeight = obj.optInt("thumb_height");
				imageItem.thumbUrl = obj.optString("thumb_url");
				imageItem.thumbWidth = obj.optInt("thumb_width");
				imageItem.url = obj.optString("url");
				imageItem.width = obj.optInt("width");
				imageItem.displayOrder = imageItem.thumbHeight * width
						/ (imageItem.thumbWidth + 20);
				imageItem.layout_height = imageItem.height * width
						/ (imageItem.width + 20);
				picList.add(imageItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return picList;

	}

	private ResponseBean fetchDynamics() throws RequestException {
		// The lock comes from DataLoader. It is held across both the request and the parse, and
		// finally releases it even when request throws RequestException.
		lock.lock();
		try {
			String url = ApiUrls.getNewsFeedUrl;
			HttpClient.getInstance();
			String content = HttpClient.request(HttpMethod.Get, url, map);
			return parseDynamics(content);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Object loadData() throws RequestException {
		return fetchDynamics();
	}
}
