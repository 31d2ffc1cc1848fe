/*
 * Fetches a page of circles from circleListUrl under a lock shared by every instance, and returns
 * a ResponseBean of SocialSoItemBean items. statusCode mirrors the server's status, or 0 on a JSON
 * error. A missing or empty "data" array carries the no_more text. A page shorter than 10 entries
 * sets success to false. parsePics turns each circle's "pic" array into PicBean objects scaled to
 * the screen width.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;

import com.zalvolor.R;
import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SocialSoItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocialSearchLoader<T> extends DataLoader {

	private Context mContext;
	/**
	 * Replaced by the caller's params in the constructor. Those params are what the request sends.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private static Lock requestLock = new ReentrantLock();

	private int width;
	private int height;

	public SocialSearchLoader(Context context, Map<String, String> params, boolean fresh) {
		super(context);
		this.mContext = context;
		this.map = params;
		this.width = ScreenUtils.getScreenSize(context)[0];
		this.height = ScreenUtils.getScreenSize(context)[1];
		this.fresh = fresh;
	}

	/**
	 * Returns null without a "pic" array and keeps every picture. Scaled heights use
	 * width*height/(pictureWidth+20), so a missing width of 0 still divides by 20.
	 */
	private ArrayList<PicBean> parsePics(JSONObject json){
		ArrayList<PicBean> pics = null;
		JSONArray data2Pic = json.optJSONArray("pic");
		if(data2Pic != null && data2Pic.length() != 0){
			pics = new ArrayList<PicBean>();
			int length2 = data2Pic.length();
			for (int j = 0; j < length2; j++) {
				try {
					JSONObject info = data2Pic.getJSONObject(j);
					PicBean picBean = new PicBean();
					picBean.height = info.optInt("height");
					picBean.thumbHeight = info.optInt("thumb_height");
					picBean.thumbUrl = info.optString("thumb_url");
					picBean.thumbWidth = info.optInt("thumb_width");
					picBean.url = info.optString("url");
					picBean.width = info.optInt("width");
					picBean.displayOrder = width * picBean.thumbHeight / (picBean.thumbWidth + 20);
					picBean.layout_height = width * picBean.height / (picBean.width + 20);
					pics.add(picBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pics;
	}

	private ResponseBean fetchSearchList() throws RequestException {
		// The bean and its list are created before locking, so the returned bean always has a
		// non-null items list.
		ResponseBean object = new ResponseBean();
		if (object.items == null) {
			object.items = new LinkedList<Object>();
		}
		// Static lock: concurrent searches from any instance run one at a time. It is released in
		// finally, even on the early return and on RequestException.
		requestLock.lock();
		try {
			String url = ApiUrls.circleListUrl;
			HttpClient.getInstance();
			String result = HttpClient.request(HttpMethod.Get, url, map);
			try {
				JSONObject request = new JSONObject(result);
				// getInt throws when "status" is missing, which yields statusCode 0 through the
				// catch below.
				if (request.getInt("status") != 1) {
					object.statusCode = request.getInt("status");
					object.message = request.getString("info");
				} else {
					JSONArray data = request.optJSONArray("data");
					// A missing or non-array "data" returns here with statusCode 1 and the no_more
					// text. The finally still unlocks.
					if (data == null) {
						object.statusCode = request.getInt("status");
						object.message = mContext.getResources().getString(R.string.no_more);
						return object;
					}
					int length = data.length();
					if (length == 0) {
						object.statusCode = request.getInt("status");
						object.message = mContext.getResources().getString(R.string.no_more);
					} else {
						object.statusCode = request.getInt("status");
						// getString throws if "info" is missing, before any item is added, which
						// gives statusCode 0 and an empty list.
						object.message = request.getString("info");
						// a page shorter than 10 entries is the last one
						if(length < 10){
							// For 7 entries success becomes false. For 10 or more, success keeps
							// the ResponseBean's default.
							object.success = false;
						}

						for (int i = 0; i < length; i++) {
							JSONObject json = (JSONObject) data.get(i);
							SocialSoItemBean item = new SocialSoItemBean();
							item.setCityId(json.optLong("city_id"));
							item.setId(String.valueOf(json.optInt("id")));
							item.setCoverPictureId(json.optInt("cover_pictureid"));
							item.setCreateTime(json.optString("create_time"));
							item.setGroupDesc(json.optString("group_desc"));
							item.setTags(json.optString("tags"));
							item.setGroupName(json.optString("group_name"));
							item.setMemberCount(json.optInt("member_num"));
							item.setTopicCount(json.optInt("topic_num"));
							item.setTypeId(json.optInt("type_id"));
							item.setViewCount(json.optInt("view_num"));
							item.setPics(parsePics(json));
							object.items.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				object.statusCode = 0;
				object.message = "解析异常";
			}

		} finally{
			requestLock.unlock();
		}
		return object;
	}

	@Override
	public final Object loadData() throws RequestException {
		return fetchSearchList();
	}
}
