/*
 * Fetches one daily article by GET on the url and params given at construction and turns the JSON
 * reply into a single EveryDayItemBean. loadData delegates to loadDetail, which copies fields from
 * the data object and hands its pic array to parsePictures. Errors reported by the server and
 * unparseable text come back inside the bean's status and message rather than as exceptions; only
 * the request itself may throw RequestException.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详细内容加载任务
 * 
 */
public final class EveryDayDetailTask<T> extends DataLoader {
	/**
	 * Both values are fixed at construction and reused on every load.
	 */
	Map<String, String> params;
	String url;

	public EveryDayDetailTask(Context context, String url,
			Map<String, String> params) {
		super(context);
		this.params = params;
		this.url = url;
	}

	@Override
	protected final Object loadData() throws RequestException {

		return loadDetail();
	}



	/**
	 * 解析JSON对象
	 */
	private  EveryDayItemBean loadDetail() throws RequestException {
		// Returns null when the body is empty. Otherwise status holds the server status, 1 on
		// success and 0 when the JSON cannot be parsed, with the text in message.
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, params);
		EveryDayItemBean item = null;
		if (TextUtils.isEmpty(json)) {
		} else {
			item = new EveryDayItemBean();
			try {
				JSONObject obj = new JSONObject(json);
				// optInt gives 0 for a missing or non-numeric status, so such a reply takes this
				// error branch with status 0.
				int status = obj.optInt("status");
				if (status != 1) {
					item.status = obj.optInt("status");
					item.message = obj.optString("info");
				} else {
					item.status = 1;
					JSONObject jsonObject = obj.optJSONObject("data");
					// When data is absent, status is still 1 but the item carries no fields.
					if (null != jsonObject) {
						// A missing or non-numeric id becomes the text "0" through optInt.
						item.setId(String.valueOf(jsonObject.optInt("id")));
						item.setLikeCount(jsonObject.optInt("islike"));
						item.setSubject(jsonObject.optString("content"));
						item.setCommentCount(jsonObject.optInt("comm_num"));
						item.setShareCount(jsonObject.optInt("like_num"));
						item.setPictures(parsePictures(jsonObject));
						item.setTitle(jsonObject.optString("title"));
						item.setReadCount(jsonObject.optInt("view_num"));

						item.setWebUrl(jsonObject.optString("weburl"));
						item.setShareUrl(jsonObject.optString("html5url"));
						// html5url is stored both as shareUrl and as html5Url.
						item.setHtml5Url(jsonObject.optString("html5url"));
						item.setBookName(json);
						item.setImg(jsonObject.optString("img"));

					}

				}
			} catch (JSONException e) {
				// Every field read above uses opt methods, which do not throw, so this catch is
				// reached when the body itself is not a JSON object.
				Logger.logError(e.getMessage());
				item.status = 0;
				item.message = "服务器返回数据错误";
			}
		}
		return item;
	}

	/**
	 * 解析图片列表
	 * 
	 * @param obj
	 */
	private static ArrayList<PicBean> parsePictures(JSONObject obj) {
		// Stays null when pic is absent, not an array, or empty, so callers see null rather than
		// an empty list in those cases.
		ArrayList<PicBean> pictures = null;
		JSONArray pictureArray = obj.optJSONArray("pic");
		if (null != pictureArray && pictureArray.length() != 0) {
			int pictureCount = pictureArray.length();
			pictures = new ArrayList<PicBean>();
			for (int i = 0; i < pictureCount; i++) {
				// An element that is not an object throws here and is skipped after the stack
				// trace, so the list can be shorter than the array; if every element fails, an
				// empty list is returned.
				try {
					JSONObject picObj = pictureArray.getJSONObject(i);
					PicBean picture = new PicBean();
					picture.height = picObj.optInt("height");
					picture.thumbHeight = picObj.optInt("thumb_height");
					picture.thumbUrl = picObj.optString("thumb_url");
					picture.thumbWidth = picObj.optInt("thumb_width");
					picture.url = picObj.optString("url");
					picture.width = picObj.optInt("width");
					pictures.add(picture);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pictures;
	}

}
