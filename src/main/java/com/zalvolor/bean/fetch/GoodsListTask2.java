/*
 * Loads one page of goods into the goods list owned by the caller. Type 1 reads the goods list;
 * any other type reads the collection list. A fresh load clears the old rows, but only once a
 * non-empty page has arrived. The returned ResponseBean carries statusCode and message, and
 * success is set false when the page holds fewer than 10 entries. statusCode is 0 for an empty
 * body, the server's status when that is not 1, 3 for an empty page or a parse error, and 1 when
 * rows were added.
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
 * 获取商品列表
 *
 */
public final class GoodsListTask2<T> extends DataLoader {

    Map<String, String> params;

    /**
     * Shared with the caller and mutated in place; the rows are not returned in the response.
     */
    LinkedList<GoodsBean> goods;

    /**
     * 1 selects liveGoodsListUrl; any other value keeps liveMyCollectUrl.
     */
    private int type;


    public GoodsListTask2(Context context, LinkedList<GoodsBean> _goods,
                          Map<String, String> _params, int type, boolean fresh) {

        super(context);

        params = _params;
        this.type = type;
        this.fresh = fresh;
        goods = _goods;
    }

    @Override
    protected final Object loadData() throws RequestException {

        return loadGoods();
    }

    /**
     * 加载商品列表数据
     */
    private ResponseBean loadGoods() throws RequestException {
        ResponseBean rsp = new ResponseBean();
        String url = ApiUrls.liveMyCollectUrl;
        if (type == 1) {
            url = ApiUrls.liveGoodsListUrl;
        }

        String result = HttpClient.getInstance().request(HttpMethod.Get, url, params);

        if (TextUtils.isEmpty(result)) { // 没有数据
            rsp.statusCode = 0;
            rsp.message = "网络连接失败";
            return rsp;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            // A missing status becomes 0 and is passed through unchanged as statusCode 0.
            if (json.optInt("status") != 1) { // 错误代码

                rsp.statusCode = json.optInt("status");
                rsp.message = json.optString("info");
                return rsp;
            }
            JSONArray data = json.optJSONArray("data");
            // A missing or empty array leaves goods untouched even on a fresh load and reports
            // status 3.
            if (data != null && data.length() != 0) {
                rsp.statusCode = 1;
                JSONObject jsonObj;
                GoodsBean goodsBean;
                PicBean picBean = null;
                // 不足一页
                if (data.length() < 10) {
                    // For example, 7 entries set success false. With 10 or more, success keeps
                    // whatever ResponseBean set.
                    rsp.success = false;
                }
                // Clearing happens only after a non-empty page has arrived, so a failed refresh
                // keeps the previous rows.
                if (fresh &&
                        goods.size() != 0) {
                    goods.clear();
                }
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws for a non-object element, so goods may end up cleared
                    // and partly refilled when the catch runs.
                    jsonObj = data.getJSONObject(i);
                    goodsBean = new GoodsBean();
                    goodsBean.setId(jsonObj.optString("id"));
                    goodsBean.setName(jsonObj.optString("name"));
                    goodsBean.setPrice(jsonObj.optInt("price"));
                    goodsBean.setGoodsImage(jsonObj.optString("brand_name"));
                    goodsBean.setStock(jsonObj.optInt("goods_type"));
                    // When "pic" is not an object, the goods keeps no picture.
                    if (jsonObj.optJSONObject("pic") != null) {
                        JSONObject pic = jsonObj.optJSONObject("pic");
                        // A new PicBean is made for each item, so goods do not share one picture
                        // instance.
                        picBean = new PicBean();
                        picBean.url = pic.optString("url");
                        picBean.width = pic.optInt("width");
                        picBean.height = pic.optInt("height");
                        goodsBean.setPicture(picBean);
                    }
                    goods.add(goodsBean);
                }

            }else {
                rsp.statusCode = 3;
                rsp.message = json.optString("info");
            }

        } catch (JSONException e) {
            Logger.logError(e.getMessage());
            // A parse error uses the same status 3 as an empty page; only the message tells the
            // two apart.
            rsp.statusCode = 3;
            rsp.message = "服务器返回数据错误";
        }
        return rsp;
    }

}
