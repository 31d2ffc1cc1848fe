/*
 * Requests one business's details with the given params and maps the JSON data object onto a Shop,
 * which is returned in every case. statusCode reports the result: 0 when no reply arrives or the
 * JSON cannot be parsed, and the server status for an error reply. It is 3 when status is 1 but
 * data is missing, and 1 with info 成功 (success) when parsing finishes. A successful Shop also
 * carries its cover picture, goods, surrounding photo URLs and coupons as categories. The three
 * lists are set even when the reply omits them.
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
import com.zalvolor.entities.Shop;
import com.zalvolor.entities.catalog.Category;
import com.google.gson.JsonIOException;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************
 * 商户详情DataTask
 */
public final class ShopDetailTask<T> extends DataLoader {
    private int type;
    Map<String, String> params;

    public ShopDetailTask(Context context, Map<String, String> params) {
        super(context);
        this.params = params;
        type = 1;
    }

    private Shop loadShopDetail() throws RequestException {
        Shop shop = new Shop();
        HttpClient.getInstance();
        String json = HttpClient.request(HttpMethod.Get, ApiUrls.liveBusinessInfoUrl, params);

        // A null or zero-length body is reported as a network failure (网络连接失败).
        if (TextUtils.isEmpty(json)) {
            shop.statusCode = 0;
            shop.info = "网络连接失败";
        } else {
            try {
                JSONObject rootobj = new JSONObject(json);
                // A missing status reads as 0 and goes to the error branch, where it shares
                // statusCode 0 with the network-failure case.
                if (rootobj.optInt("status") == 1) {
                    JSONObject obj = rootobj.optJSONObject("data");
                    if (obj == null) {
                        shop.statusCode = 3;
                        shop.info = rootobj.optString("info");
                    } else {
                        shop.statusCode = 1;//请求成功

                        shop.setId(obj.optString("id"));
                        // Values are routed by key, not by setter name: business_type becomes
                        // commentCount, booking_num rank, brand_name phone, islike visits, lat
                        // score, mobile openingHours, has_wlan openDays and has_parking
                        // reserveLimit. optInt gives 0 and optDouble gives NaN for absent keys.
                        shop.setCommentCount(obj.optInt("business_type"));
                        shop.setName(obj.optString("name"));
                        shop.setAddress(obj.optString("address"));
                        shop.setRank(obj.optInt("booking_num"));
                        shop.setPhone(obj.optString("brand_name"));
                        shop.setDescription(obj.optString("description"));
                        shop.setVisits(obj.optInt("islike"));
                        shop.setScore(obj.optDouble("lat"));
                        shop.setLongitude(obj.optDouble("longitude"));
                        shop.setOpeningHours(obj.optString("mobile"));
                        shop.setOpenDays(obj.optInt("has_wlan"));
                        shop.setReserveLimit(obj.optInt("has_parking"));
                        // These three setters run only when the key exists, so an absent key
                        // leaves whatever value Shop already holds instead of writing a default.
                        if (obj.has("category_name")) {
                            shop.setImageUrl(obj.optString("category_name"));
                        }
                        if (obj.has("is_queue")) {
                            shop.setCapacity(obj.optInt("is_queue"));
                        }
                        if (obj.has("business_hours")) {
                            shop.setNotice(obj.optString("business_hours"));
                        }
                        //缩略图
                        if (obj.optJSONObject("brand_picture") != null) {
                            PicBean cover = new PicBean();
                            try {
                                cover.height = obj.optJSONObject("brand_picture").optInt("height");
                                cover.thumbHeight =
                                        obj.optJSONObject("brand_picture").optInt("thumb_height");
                                cover.thumbUrl =
                                        obj.optJSONObject("brand_picture").optString("thumb_url");
                                cover.thumbWidth =
                                        obj.optJSONObject("brand_picture").optInt("thumb_width");
                                cover.url = obj.optJSONObject("brand_picture").optString("url");
                                cover.width = obj.optJSONObject("brand_picture").optInt("width");

                                shop.setCover(cover);
                            } catch (JsonIOException e) {

                                e.printStackTrace();
                            }
                        }
                        // price goes to latitude, newsfeed1 to district, newsfeed2 to city,
                        // telphone to transport and view_num to sales.
                        shop.setLatitude(obj.optDouble("price"));
                        shop.setTags(obj.optString("tags"));
                        shop.setDistrict(obj.optString("newsfeed1"));
                        shop.setCity(obj.optString("newsfeed2"));
                        shop.setTransport(obj.optString("telphone"));
                        shop.setSales(obj.optInt("view_num"));

                        JSONArray jsonGoods = obj.optJSONArray("goods");
                        ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
                        if (jsonGoods != null) {
                            for (int i = 0; i < jsonGoods.length(); i++) {
                                // A goods element that is not an object throws JSONException. That
                                // abandons the rest of the parse and leaves a partly filled Shop
                                // with statusCode 0.
                                JSONObject friendInfo = jsonGoods.getJSONObject(i);
                                GoodsBean goods = new GoodsBean();
                                goods.setName(friendInfo.optString("name"));
                                goods.setId(friendInfo.optString("id"));
                                // Every goods item gets a PicBean, and when pic is absent it is a
                                // fresh one with nothing copied in, so each parsed goods item has
                                // its picture set.
                                PicBean pb = new PicBean();
                                if (friendInfo.optJSONObject("pic") != null) {
                                    pb.height = friendInfo.optJSONObject("pic").optInt("height");
                                    pb.thumbHeight =
                                            friendInfo.optJSONObject("pic").optInt("thumb_height");
                                    pb.thumbUrl =
                                            friendInfo.optJSONObject("pic").optString("thumb_url");
                                    pb.thumbWidth =
                                            friendInfo.optJSONObject("pic").optInt("thumb_width");
                                    pb.url = friendInfo.optJSONObject("pic").optString("url");
                                    pb.width = friendInfo.optJSONObject("pic").optInt("width");

                                }
                                goods.setPicture(pb);

                                goodsList.add(goods);
                            }
                        }
                        shop.setGoods(goodsList);

                        ArrayList<String> list = new ArrayList<String>();
                        JSONArray jsonPhotoUrls = obj.optJSONArray("pics_around");
                        if (jsonPhotoUrls != null) {
                            for (int i = 0; i < jsonPhotoUrls.length(); i++) {
                                JSONObject obj1 = jsonPhotoUrls.getJSONObject(i);
                                // Only the url of each surrounding photo is kept, and the other
                                // picture fields are dropped.
                                list.add(obj1.optString("url"));
                            }
                        }
                        shop.setPhotoUrls(list);

                        ArrayList<Category> cateList = new ArrayList<Category>();
                        JSONArray jsonCats = obj.optJSONArray("coupon");
                        if (jsonCats != null) {
                            for (int i = 0; i < jsonCats.length(); i++) {
                                JSONObject jsonCat = jsonCats.getJSONObject(i);
                                String id = jsonCat.optString("coupon_id");
                                String imageUrl = jsonCat.optString("img_url");
                                String name = jsonCat.optString("coupon_title");
                                // coupon_id, img_url and coupon_title feed the Category
                                // constructor in that order.
                                Category cat = new Category(id, imageUrl, name);
                                // iconUrl comes from the shop's own id on obj, not from the
                                // coupon, so every category carries the same shop id.
                                cat.iconUrl = obj.optString("id");
                                cateList.add(cat);
                            }

                        }
                        shop.setCategories(cateList);
                        // statusCode is set to 1 again here together with the success text, so
                        // info becomes 成功 only after every list has been parsed.
                        shop.statusCode = 1;
                        shop.info = "成功";
                    }
                } else {
                    shop.statusCode = rootobj.optInt("status");
                    shop.info = rootobj.optString("info");
                }
            } catch (JSONException e) {
                Logger.logError(e.getMessage());
                // Fields set before the failure stay on the Shop, so callers should check
                // statusCode before using them.
                shop.statusCode = 0;
                shop.info = "服务器返回数据错误";
            }
        }
        return shop;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return loadShopDetail();
    }

}
