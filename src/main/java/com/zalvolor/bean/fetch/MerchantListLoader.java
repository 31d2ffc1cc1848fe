/*
 * Fetches a list of merchants with one GET request to liveRankingBusinessUrl and returns them in
 * the items list of a fresh ResponseBean with a status code and message. loadData calls
 * loadMerchants, and each call builds its own result. The constructor takes no type and always
 * sets it to 1.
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
import com.zalvolor.entities.MerchantItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantListLoader<T> extends DataLoader {

	public boolean forceRefresh;

	Map<String, String> params;

	private int type;

	/**
	 * 构造方法
	 */
	@SuppressWarnings("unchecked")
	public MerchantListLoader(Context context, Map<String, String> params,
			boolean forceRefresh) {
		super(context);
		this.params = params;
		this.type = 1;
		this.forceRefresh = forceRefresh;
	}

	private ResponseBean loadMerchants() throws RequestException {
		String url = ApiUrls.liveRankingBusinessUrl;
		String result = null;
		JSONArray array = null;
		JSONObject json = null;
		ResponseBean rs = new ResponseBean();
		// Items is created up front, so the list is non-null on every return path and empty when
		// the request or parse fails.
		if (rs.items == null) {
			rs.items = new LinkedList<MerchantItemBean>();
		}

		HttpClient.getInstance();
		result = HttpClient.request(HttpMethod.Get, url, params);

		// A null or empty response gives status 0. A non-1 server status is copied through, and an
		// empty data array or malformed JSON gives 3.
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
					array = json.optJSONArray("data");
					if (array == null || array.length() == 0) {
						rs.statusCode = 3;
						rs.message = json.optString("info");
					} else {
						rs.statusCode = 1;
						// Fewer than 10 rows, for example 4, sets success to false; a full page of
						// 10 or more leaves it unchanged.
						if (array.length() < 10) {
							rs.success = false;
						}

						for (int i = 0; i < array.length(); i++) {
							// A non-object element throws here and jumps to the status 3 handler.
							// Merchants parsed before it remain in items.
							JSONObject job = array.getJSONObject(i);
							MerchantItemBean item = new MerchantItemBean();
							item.setId(job.optString("id"));
							item.setShopName(job.optString("name"));
							item.setAddress(job.optString("address"));
							// The setters take keys as written: price goes to openHours, distance
							// to brand and collectnum to phone.
							item.setOpenHours(job.optString("price"));
							item.setSortWeight(job.optInt("business_type"));
							item.setBrand(job.optString("distance"));
							item.setPhone(job.optString("collectnum"));
							JSONArray picArray = job.optJSONArray("pic");
							// Only the first picture supplies the logo url. Merchants without
							// pictures get no logo.
							if (picArray != null && picArray.length() != 0) {

								JSONObject obj = picArray.optJSONObject(0);
								PicBean pic = new PicBean();
								pic.url = obj.optString("url");
								item.setLogo(pic);
							}
							rs.items.add(item);
						}
					}
				}
			} catch (JSONException e) {
				Logger.logError(e.getMessage());
				rs.statusCode = 3;
				rs.message = "服务器返回数据错误";
			}
		}
		return rs;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadMerchants();
	}

}
