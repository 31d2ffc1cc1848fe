/*
 * Fetches the goods categories with a GET to ApiUrls.liveBusinessCategoryUrl and appends each
 * entry as an id/name map to the list given by the caller. loadData delegates to loadCategories.
 * The ResponseBean it returns carries only statusCode and message; the parsed rows reach the
 * caller through the shared categories list.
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
import com.zalvolor.entities.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品分类
 *
 */
public final class CategoryListTask<T> extends DataLoader {

    Map<String, String> params;

    /**
     * List owned by the caller that receives the parsed rows. It is never cleared here, so each
     * successful load appends to whatever the list already holds.
     */
    ArrayList<HashMap<String, String>> categories;

    public CategoryListTask(Context context, ArrayList<HashMap<String, String>> _categories, Map<String, String> _params) {

        super(context);

        params = _params;
        categories = _categories;
    }

    @Override
    protected final Object loadData() throws RequestException {

        return this.loadCategories();
    }

    /**
     * 获取商品分类
     */

    private ResponseBean loadCategories() throws RequestException {
        String result = HttpClient.getInstance().request(HttpMethod.Get, ApiUrls.liveBusinessCategoryUrl, params);

        ResponseBean rsp = new ResponseBean();
        if (TextUtils.isEmpty(result)) {
            rsp.statusCode = 0;
            rsp.message = "网络连接失败";
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(result);

                // optInt gives 0 when "status" is missing, so a body without a status is treated
                // the same as a failure.
                if (json.optInt("status") != 1) {
                    rsp.message = "没有数据";
                    rsp.statusCode = 0;
                    return rsp;
                }
                // getJSONArray throws JSONException when "data" is missing or is not an array,
                // which ends in the catch block with statusCode 0.
                JSONArray data = json.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    HashMap<String, String> map;
                    JSONObject resp;
                    int size = data.length();
                    for (int i = 0; i < size; i++) {
                        resp = (JSONObject) data.get(i);
                        map = new HashMap<String, String>();
                        // The id is stored as the decimal string of optInt, so a missing or
                        // non-numeric id becomes "0".
                        map.put("id", new StringBuilder(String.valueOf(resp
                                .optInt("id"))).toString());
                        map.put("name", resp.optString("category_name"));
                        categories.add(map);
                    }
                }
            }catch (JSONException e1) {
                Logger.logError(e1.getMessage());
                // Rows added before the exception stay in categories even though status 0 is
                // returned.
                rsp.message = "没有数据";
                rsp.statusCode = 0;
                return rsp;
            }
            // Also reached when "data" is an empty array, which reports success with no rows
            // added.
            rsp.message = "加载成功";
            rsp.statusCode = 1;
        }
        return rsp;

    }

}
