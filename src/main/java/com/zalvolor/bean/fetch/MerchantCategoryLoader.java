/*
 * Fetches a list of merchants with one GET request to liveSearchNearUrl and returns them in the
 * items list of a fresh ResponseBean, together with a status code and message. loadData calls
 * loadMerchantsByCategory, and each call builds its own result, so no list is shared between
 * calls. Each merchant also gets a tags string joined from its two category names.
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

public final class MerchantCategoryLoader<T> extends DataLoader {

	public boolean forceRefresh;

	Map<String, String> params;

	private int type;

	public MerchantCategoryLoader(Context context,
			Map<String, String> params, int type, boolean forceRefresh) {
		super(context);
		this.params = params;
		this.type = type;
		this.forceRefresh = forceRefresh;
	}

	private ResponseBean loadMerchantsByCategory() throws RequestException {
		String url = ApiUrls.liveSearchNearUrl;
		String result = null;
		JSONArray array = null;
		JSONObject json = null;
		ResponseBean rs = new ResponseBean();
		// Items is created before the request, so every return path gives a non-null list, empty
		// on failure.
		if (rs.items == null) {
			rs.items = new LinkedList<MerchantItemBean>();
		}

		HttpClient.getInstance();
		result = HttpClient.request(HttpMethod.Get, url, params);

		// A null or empty response gives status 0. A server status other than 1 is copied through,
		// and both a missing data array and malformed JSON give 3.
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
						// A short page, for example 7 rows, sets success to false; 10 or more rows
						// leave success as ResponseBean set it.
						if (array.length() < 10) {
							rs.success = false;
						}

						for (int i = 0; i < array.length(); i++) {
							// getJSONObject throws on a non-object element, which lands in the
							// status 3 handler. Merchants already added stay in items.
							JSONObject job = array.getJSONObject(i);
							MerchantItemBean item = new MerchantItemBean();
							item.setId(job.optString("id"));
							item.setShopName(job.optString("name"));
							item.setAddress(job.optString("address"));
							// Keys feed setters exactly as written: price goes to openHours,
							// business_type to sortWeight, distance to brand and collectnum to
							// phone.
							item.setOpenHours(job.optString("price"));
							item.setSortWeight(job.optInt("business_type"));
							item.setBrand(job.optString("distance"));
							// For example, category_pname "Food" and category_name "Noodles" give
							// "Food Noodles". Missing names leave empty text on either side of the
							// space.
							item.setTags(job.optString("category_pname") + " "
									+ job.optString("category_name"));
							item.setPhone(job.optString("collectnum"));
							JSONArray picArray = job.optJSONArray("pic");
							// Only the first picture's url becomes the logo. With no pictures the
							// logo is not set.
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
		return loadMerchantsByCategory();
	}
}
