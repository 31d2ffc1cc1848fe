/*
 * Loads one coupon by the given query and maps the JSON reply onto a ProductDetailBean, reusing
 * its fields: position holds the status code and note the message. loadData calls fetchCoupon,
 * which performs the GET and checks status and data. It then copies the coupon fields, usage notes
 * and applicable stores into the bean.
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
import com.zalvolor.entities.CommentBean2;
import com.zalvolor.entities.ProductDetailBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponTask<T> extends DataLoader {
	Map<String, String> requestParams;
	private int type = 1;

	public CouponTask(Context context, Map<String, String> map) {
		super(context);
		requestParams = map;
	}

	private ProductDetailBean fetchCoupon() throws RequestException {
		ProductDetailBean coupon = new ProductDetailBean();
		String url = ApiUrls.couponByIdUrl;
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, requestParams);
		// An empty reply gives status 0 with a network-failure message.
		if (TextUtils.isEmpty(json)) {
			coupon.position = 0;
			coupon.note = "网络连接失败";
			return coupon;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (1 != jsonObject.optInt("status")) {
				coupon.position = jsonObject.optInt("status");
				coupon.note = jsonObject.optString("info");
			} else {
				JSONObject dataObject = jsonObject.optJSONObject("data");
				if (dataObject == null) {// 无数据情况
					coupon.position = 3;
					coupon.note = jsonObject.optString("info");
					return coupon;
				} else {
					// Success is recorded before result is read. A data object without result
					// therefore returns position 1 and the success note with no coupon fields set.
					coupon.position = 1;
					coupon.note = "成功";
					JSONObject result = dataObject.optJSONObject("result");
					if (result != null) {
						coupon.setId(result.optString("coupon_id"));
						coupon.setTitle(result.optString("coupon_name"));
						// Coupon fields land in unrelated bean setters: type in phone, validity
						// start and end in subtitle and author, and image URL in address. is_get
						// and qualify go into the like and comment counts, and the coupon code
						// into date.
						coupon.setPhone(result.optString("coupon_type"));
						coupon.setSubtitle(result.optString("validity_start"));
						coupon.setAuthor(result.optString("validity_end"));
						coupon.setAddress(result.optString("img_url"));
						// remain gets a 张 suffix, e.g. 5 becomes "5张". A missing value gives just
						// "张".
						coupon.setSummary(result.optString("remain") + "张");
						coupon.setLikeCount(result.optInt("is_get"));
						coupon.setCommentCount(result.optInt("qualify"));
						coupon.setDate(result.optString("coupon_code"));

						JSONArray useInfo = result.optJSONArray("use_info");
						if (useInfo != null) {
							String[] usedMethod = new String[useInfo.length()];
							for (int j = 0; j < useInfo.length(); j++) {
								usedMethod[j] = useInfo.getString(j);
							}
							coupon.setTags(usedMethod);
						}
						// 适用门店
						JSONArray stores = result.optJSONArray("store");
						if (stores != null) {
							ArrayList<CommentBean2> ImageItems = new ArrayList<>();
							// Each store reuses CommentBean2: storeId holds the store id, storeName
							// the store name and businessType the business type.
							for (int j = 0; j < stores.length(); j++) {
								CommentBean2 imageItem = new CommentBean2();
								JSONObject o = stores.getJSONObject(j);
								imageItem.setStoreId(o.optString("store_id"));
								imageItem.setStoreName(o.optString("store_name"));
								imageItem.setBusinessType(o
										.optInt("business_type"));
								ImageItems.add(imageItem);
							}
							coupon.setStores(ImageItems);
						}
						return coupon;
					}
				}
			}
		} catch (JSONException e) {
			// A JSON error, including a store entry that is not an object, sets position 0 with a
			// server-data error note. Fields set before the error stay on the bean.
			Logger.logError(e.getMessage());
			coupon.position = 0;
			coupon.note = "服务器返回数据错误";
		}
		return coupon;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return fetchCoupon();
	}
}
