/*
 * Loads one product's detail by GET against the fixed fashionGoodsDetailUrl with the caller's
 * params and fills a ProductBean, together with up to two stores from storeListOfHasGoodsToo.
 * ProductBean.position carries the status code and note the message: 0 for no body or unparseable
 * JSON, the server's status when it is not 1, 3 when data is missing, and 1 otherwise. Many values
 * go into setters whose names differ from the JSON keys, so consumers must read them by the key
 * mapping here.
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
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ProductBean;
import com.zalvolor.entities.ShopContactBean;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立商品数据加载异步任务
 *
 */
public final class GoodsDetailTask<T> extends DataLoader {

	Map<String, String> params;
	private int type;

	public GoodsDetailTask(Context context, Map<String, String> params) {
		super(context);
		this.params = params;
		this.type = 1;
	}

	@Override
	protected final Object loadData() throws RequestException {
		ProductBean product = loadGoodsDetail();

		return product;
	}

	/**
	 * 加载详细数据
	 */
	private ProductBean loadGoodsDetail() throws RequestException {
		ProductBean model2 = new ProductBean();

		String url = ApiUrls.fashionGoodsDetailUrl;
		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, params);

		// Returns early; every other path reaches the return after the try.
		if (TextUtils.isEmpty(json)) {
			model2.position = 0;
			model2.note = "网络连接失败";
			return model2;
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.optInt("status") != 1) {
					model2.position = obj.optInt("status");
					model2.note = obj.optString("info");
				} else {
					JSONObject jsonObject = obj.optJSONObject("data");
					if(jsonObject ==null) {
						model2.position = 3;
						model2.note = obj.optString("info");
					} else {
						model2.position = 1;

						// Only the first two entries are read and extras are ignored; a missing or
						// empty array leaves both store beans unset. If the second entry is not an
						// object, getJSONObject throws after firstUser is already set and the
						// catch marks position 0.
						JSONArray nearlyShops=jsonObject.optJSONArray("storeListOfHasGoodsToo");
						if(nearlyShops!=null){
							if(nearlyShops.length()>0){
								JSONObject nShopFirst=nearlyShops.getJSONObject(0);
								ShopContactBean   nearlyUserF=new ShopContactBean();
								nearlyUserF.setId(nShopFirst.optString("store_id"));
								nearlyUserF.setCity(nShopFirst.optString("store_name"));
								nearlyUserF.setProvince(nShopFirst.optString("store_cover"));
								nearlyUserF.setAddress(nShopFirst.optString("district_name"));
								nearlyUserF.setPhone(nShopFirst.optString("distance"));
								model2.setFirstUser(nearlyUserF);
								if(nearlyShops.length()>1){
									JSONObject nShopSecond=nearlyShops.getJSONObject(1);
									ShopContactBean   nearlyUserS=new ShopContactBean();
									nearlyUserS.setId(nShopSecond.optString("store_id"));
									nearlyUserS.setCity(nShopSecond.optString("store_name"));
									nearlyUserS.setProvince(nShopSecond.optString("store_cover"));
									nearlyUserS.setAddress(nShopSecond.optString("district_name"));
									nearlyUserS.setPhone(nShopSecond.optString("distance"));
									model2.setSecondUser(nearlyUserS);
								}
							}
						}


						// A missing goodsDetail object leaves the product fields unset but still
						// reports position 1.
						JSONObject goodsContainerObject = jsonObject.optJSONObject("goodsDetail");

							if (null != goodsContainerObject) {
								model2.setId(goodsContainerObject.optString("goods_id"));
								model2.setSubtitle(goodsContainerObject.optString("store_name"));
								model2.setAddress(goodsContainerObject.optString("goods_description"));
								model2.setCover(goodsContainerObject
										.optString("goods_name"));
								model2.setSummary(goodsContainerObject
										.optString("store_id"));
								model2.setCount(goodsContainerObject.optInt("collected"));
								model2.setPhone(goodsContainerObject
										.optString("original_price"));
								// optDouble yields NaN for a missing or non-numeric sale_price.
								model2.setScore(goodsContainerObject
										.optDouble("sale_price"));
								PicBean logo = new PicBean();
								logo.url = goodsContainerObject.optString("goods_cover");
								model2.setPicture(logo);
								model2.setName(goodsContainerObject.optString("weburl"));

							}
						model2.position =1;
						model2.note ="成功";
					}
				}

			} catch (JSONException e) {
				// Reached only when the body is not a JSON object or a store entry is not an
				// object, since the other reads use opt methods.
				Logger.logError(e.getMessage());
				model2.position = 0;
				model2.note ="服务器返回数据错误";
			}
			return model2;
		}

	}

}
