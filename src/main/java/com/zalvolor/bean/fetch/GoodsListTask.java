/*
 * Loads one page of goods by GET against liveBusinessGoodsUrl and appends the parsed GoodsBean
 * entries to the list passed in by the caller. The returned ResponseBean carries only statusCode,
 * message and success; its items are not filled, so the caller reads results from its own list.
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
import com.zalvolor.entities.GoodsBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表后台加载
 *
 */
public final class GoodsListTask<T> extends DataLoader {

	Map<String, String> params;
	LinkedList<GoodsBean> goodsList;
	/**
	 * Not set by the constructor, so it stays false unless assigned elsewhere in the package; when
	 * true the caller's list is emptied before the new page is added.
	 */
	boolean refresh;

	public GoodsListTask(Context context,
			LinkedList<GoodsBean> goodsList, Map<String, String> params) {
		super(context);
		this.params = params;
		this.goodsList = goodsList;
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadGoodsList();
	}



	/**
	 * 获取商品列表
	 */
	private ResponseBean<GoodsBean> loadGoodsList() throws RequestException {
		ResponseBean<GoodsBean> response = new ResponseBean<GoodsBean>();

		String url = ApiUrls.liveBusinessGoodsUrl;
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
						// Fewer than 10 entries clears success, e.g. 4 goods give statusCode 1
						// with success false.
						if (arrayLength < 10) {
							response.success = false;
						}
						if (refresh)
							if (goodsList.size() != 0) {
								goodsList.clear();
							}
						for (int i = 0; i < arrayLength; i++) {
							// A non-object element throws into the catch with statusCode 3,
							// leaving the goods already added in the caller's list.
							JSONObject jsonObject = array.getJSONObject(i);
							GoodsBean goodsBean = new GoodsBean();
							goodsBean.setId(jsonObject.optString("id"));
							goodsBean.setName((jsonObject
									.optString("name")));
							// optInt truncates a fractional price, so 12.5 becomes 12.
							goodsBean.setPrice(jsonObject.optInt("price"));
							goodsBean.setBrand((jsonObject.optString("brand")));

							// A logo is attached only when pic is an object. Otherwise the goods bean
							// has no picture.
							if (jsonObject.optJSONObject("pic") != null) {
								JSONObject logoObject = jsonObject
										.optJSONObject("pic");
								PicBean logo = new PicBean();
								logo.url = logoObject.optString("url");
								logo.width = logoObject.optInt("width");
								logo.height = logoObject.optInt("height");
								goodsBean.setPicture(logo);
							}

							goodsList.add(goodsBean);
						}
					} else {
						response.statusCode = 3; // 数据错误
						response.message = obj.optString("info");
					}

				}
			} catch (JSONException e) {
				// An unparseable body or non-object element is reported as statusCode 3, the same
				// code as an empty data array.
				Logger.logError(e.getMessage());
				response.statusCode = 3; // 数据错误
				response.message = "服务器返回数据错误";
			}
		}
		return response;
	}


}
