/*
 * Loads one page of merchant discounts by GET against liveNewDiscountListUrl and returns them as a
 * ResponseBean of MerchantItemBean. loadMerchantList fills the bean's statusCode and message from
 * the reply and maps each data element to an item, with an optional logo from pic.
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

/**
 * 商家折扣列表的后台加载
 * 
 */
public final class MerchantListTask<T> extends DataLoader {

	Map<String, String> params;
	public boolean refresh;
	private int type;

	public MerchantListTask(Context context, Map<String, String> params,
			int type, boolean refresh) {
		super(context);
		this.params = params;
		this.type = type;
		this.refresh = refresh;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadMerchantList();
	}

	/**
	 * 获取折扣列表
	 */
	private ResponseBean<MerchantItemBean> loadMerchantList() throws RequestException {
		ResponseBean<MerchantItemBean> response = new ResponseBean<MerchantItemBean>();
		// The list is created before the request, so items is non-null even when the body is empty
		// or the reply holds no entries.
		if (response.items == null) {
			response.items = new LinkedList<MerchantItemBean>();
		}
		int type = this.type;
		String url = ApiUrls.liveNewDiscountListUrl;
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, params);
		if (TextUtils.isEmpty(json)) {
			response.statusCode = 0;
			response.message = "网络连接失败";
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.optInt("status") != 1) {
					response.statusCode = obj.optInt("status");
					response.message = obj.optString("info");
				} else {
					JSONArray array = obj.optJSONArray("data");
					if (null != array && array.length() != 0) {
						int arrayLength = array.length();
						response.statusCode = 1;
						// Fewer than 10 entries clears success: 6 merchants give statusCode 1 and
						// success false.
						if (arrayLength < 10) {
							response.success = false;
						}
						for (int i = 0; i < arrayLength; i++) {
							// A non-object element throws into the catch with statusCode 3; items
							// parsed before it stay in the list.
							JSONObject jsonObject = array.getJSONObject(i);
							MerchantItemBean item = new MerchantItemBean();
							item.setId(jsonObject.optString("business_id"));
							// Keys and setters differ in name: singletime is stored as the address
							// and discount as the tags.
							item.setAddress(jsonObject.optString("singletime"));
							item.setTags(jsonObject.optString("discount"));
							item.setShopName(jsonObject
									.optString("business_name"));
							// A logo is set only when pic is an object.
							if (jsonObject.optJSONObject("pic") != null) {
								JSONObject logoObject = jsonObject
										.optJSONObject("pic");
								PicBean logo = new PicBean();
								logo.url = logoObject.optString("url");
								logo.width = logoObject.optInt("width");
								logo.height = logoObject.optInt("height");
								item.setLogo(logo);
							}
							response.items.add(item);

						}
					} else {
						response.statusCode = 3; // 数据错误
						response.message = obj.optString("info");
					}

				}
			} catch (JSONException e) {
				// Only a body that is not a JSON object or a non-object element reaches here; it
				// is reported as statusCode 3, like an empty data array.
				Logger.logError(e.getMessage());
				response.statusCode = 3; // 数据错误
				response.message = "服务器返回数据错误";
			}
		}
		return response;
	}

}
