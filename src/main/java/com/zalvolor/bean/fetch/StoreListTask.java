/*
 * Fetches the store list from ApiUrls.storeByCouponUrl and returns it in a Region. The Region's
 * level holds the status, key holds the message, and list holds one Location2 for each store.
 * level is 0 for an empty body or a parse error, the server's status when that is not 1, 3 when
 * "data" is missing, and 1 on success. loadData delegates to loadStores.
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
import com.zalvolor.entities.catalog.Location2;
import com.zalvolor.entities.catalog.Region;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取店铺列表
 *
 */
public final class StoreListTask<T> extends DataLoader {

    Map<String, String> params;

    private int type;

    public StoreListTask(Context context, int type,
                         Map<String, String> _params, boolean fresh) {

        super(context);

        params = _params;
        this.type = type;
        this.fresh = fresh;
    }

    @Override
    protected final Object loadData() throws RequestException {

        return loadStores();
    }

    private Region loadStores() throws RequestException {

        // The Region serves as the result carrier: level and key stand in for statusCode and
        // message.
        Region root = new Region();

        String store_url = ApiUrls.storeByCouponUrl;


        String result = HttpClient.getInstance().request(HttpMethod.Get, store_url, params);

        if (TextUtils.isEmpty(result)) { // 没有数据
            root.level = 0;
            root.key = "网络连接失败";

            return root;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(result);
            // A missing status becomes 0 and is returned as level 0 together with the server's
            // info.
            if (json.optInt("status") != 1) { // 错误代码

                root.level = json.optInt("status");
                root.key = json.optString("info");
                return root;
            }
            JSONObject data = json.optJSONObject("data");
            // A "data" value that is not an object gives level 3 with the server's info.
            if (data == null) {
                root.level = 3;
                root.key = json.optString("info");
                return root;
            }
            // Set before parsing; the catch resets it to 0 if any store entry fails.
            root.level = 1;
            JSONArray store_array = data.optJSONArray("store");
            JSONObject childJson;
            Location2 childStore;
            ArrayList<Location2> stores = new ArrayList<Location2>();
            // A missing "store" array still succeeds, with an empty list.
            if (store_array != null) {
                for (int i = 0; i < store_array.length(); i++) {
                    // getJSONObject throws for a non-object element, so the catch sets level 0 and
                    // list is never assigned.
                    childJson = store_array.getJSONObject(i);
                    String id = childJson.optString("store_id");
                    String name = childJson.optString("store_name");
                    String tag = childJson.optString("tags");

                    String url = childJson.optString("img_url");
                    String distance = childJson.optString("distance");
                    String address = childJson.optString("address");
                    // This local type shadows the int field of the same name inside the loop.
                    String type = childJson.optString("business_type");

                    // root is passed as the first argument to every Location2.
                    childStore = new Location2(root, id, name, tag, url, distance, address, type);
                    stores.add(childStore);
                }
            }
            // list is assigned only after every store has been parsed. A failure part-way
            // therefore leaves root.list as Region initialised it.
            root.list = stores;
            root.level = 1;
            root.key = "成功";

        } catch (JSONException e) {
            Logger.logError(e.getMessage());
            root.level = 0;
            root.key = "服务器返回数据错误";
        }
        return root;
    }

}
