/*
 * Fetches one page of businesses with a GET to the weekly business URL, sending the caller's
 * params, and turns the JSON reply into a ResponseBean of ActivityBean items. DataLoader runs the
 * fetch through loadData, which only delegates to fetchBusinesses. The status code tells the
 * caller how the request ended: 0 for an empty reply, the server's own status when it is not 1, 3
 * when data is missing, empty or unparseable, and 1 once items are read.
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
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.ActivityBean;
import com.zalvolor.entities.ResponseBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BusinessListTask<T> extends DataLoader {
	Map<String, String> params;
	private int type;
	private int width;
	private int height;

	/**
	 * fresh goes straight into the inherited DataLoader flag. width is element 0 of the screen
	 * size minus 200, so 1080 gives 880.
	 */
	public BusinessListTask(Context context, Map<String, String> params, boolean fresh) {
		super(context);
		this.params = params;
		this.type = 1;
		this.fresh = fresh;
		this.width = ScreenUtils.getScreenSize(context)[0] - 200;
		this.height = ScreenUtils.getScreenSize(context)[1];
	}

	/**
	 * A new response is built on each call, so items always start empty. If getJSONObject throws
	 * partway through the loop, the items already added stay in the list while status becomes 3.
	 */
	private ResponseBean fetchBusinesses() throws RequestException {
		ResponseBean response = new ResponseBean();
		if (response.items == null)
			response.items = new LinkedList<Object>();
		String url = ApiUrls.liveWeekBusinessUrl;
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, this.params);
		if (TextUtils.isEmpty(json)) {
			response.statusCode = 0;

			response.message = "网络连接失败";

		} else {
			try {
				JSONObject result = new JSONObject(json);
				// optInt reads a missing status as 0, so such a reply is also copied out here as
				// status 0.
				if (result.optInt("status") !=1) {
					response.statusCode = result.optInt("status");
					response.message = result.optString("info");
				} else {
					JSONArray items = result.optJSONArray("data");
					if (items == null||items.length()==0) {
						response.statusCode = 3;
						response.message = result.optString("info");
					} else {
						response.statusCode = 1;
						// Seven items gives status 1 with success false, while ten or more leave
						// success as ResponseBean set it.
						if(items.length()<10){
							response.success=false;
						}
						for (int i = 0; i < items.length(); i++) {
							JSONObject item = items.getJSONObject(i);
							ActivityBean business = new ActivityBean();
							business.setId(item.optString("business_id"));
							business.setImageUrl(item.optString("name"));
							business.setDetailUrl(item.optString("pic"));
							business.setType(item.optInt("business_type"));
							response.items.add(business);

						}
					}
				}
			} catch (JSONException e) {
				Logger.logError(e.getMessage());
				response.statusCode = 3;
				response.message = "服务器返回数据错误";
			}
		}
		return response;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return fetchBusinesses();
	}



}
