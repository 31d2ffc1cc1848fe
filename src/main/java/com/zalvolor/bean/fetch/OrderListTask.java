/*
 * Fetches a list with a GET to ApiUrls.liveMyLikeBusinessUrl using the caller's params, and maps
 * the JSON data array into MyOrderItemBean items inside a ResponseBean. DataLoader calls loadData,
 * which only delegates to fetchOrders. Status 0 marks an empty reply, and the server status is
 * passed through when it is not 1. Status 3 marks missing, empty or unparseable data, and 1 marks
 * a parsed list.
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
import com.zalvolor.entities.MyOrderItemBean;
import com.zalvolor.entities.ResponseBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListTask<T> extends DataLoader {
	Map<String, String> params;
	private int type;

	public OrderListTask(Context context, Map<String, String> params, boolean fresh) {
		super(context);
		this.params = params;
		this.type = 1;
		this.fresh = fresh;
	}

	private ResponseBean fetchOrders() throws RequestException {
		ResponseBean response = new ResponseBean();
		if (response.items == null)
			response.items = new LinkedList<Object>();
		String url = ApiUrls.liveMyLikeBusinessUrl;
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, this.params);
		// TextUtils.isEmpty covers both a null and an empty body.
		if (TextUtils.isEmpty(json)) {
			response.statusCode = 0;

			response.message = "网络连接失败";

		} else {
			try {
				JSONObject result = new JSONObject(json);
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
						// A page under 10 items clears success; for example, 4 items gives status
						// 1 with success false.
						if(items.length()<10){
							response.success=false;
						}
						for (int i = 0; i < items.length(); i++) {
							JSONObject item = items.getJSONObject(i);
							MyOrderItemBean order = new MyOrderItemBean();
							order.setId(item.optString("id"));
							order.setName(item.optString("name"));
							// Through the opt getters, a missing count reads as 0 and a missing id
							// or name as an empty string.
							order.setCount(item.optInt("count"));
							response.items.add(order);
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
		return fetchOrders();
	}



}
