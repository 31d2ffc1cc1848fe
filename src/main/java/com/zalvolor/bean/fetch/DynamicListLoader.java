/*
 * Fetches one page of a feed with an HTTP GET to a fixed endpoint, sending the constructor's map
 * as parameters, and turns the JSON reply into a ResponseBean. loadData, the DataLoader override,
 * hands straight to loadDynamicList, which does the request and all parsing in one pass. The
 * statusCode of the result carries the outcome: 0 for an empty reply or a JSON failure, the
 * server's own status when it is not 1, 3 when there are no list entries, and 1 with items filled
 * otherwise.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.ItemBean;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicListLoader<T> extends DataLoader {
    private Context mContext;
    /**
     * Request parameters; the constructor replaces this initial empty map with the caller's map,
     * so a null argument leaves the field null.
     */
    private Map<String, String> map = new HashMap<String, String>();

    public DynamicListLoader(Context context, Map<String, String> map, boolean fresh) {
        super(context);
        this.mContext = context;
        this.map = map;
        // fresh is inherited, because this class does not declare it.
        this.fresh = fresh;
    }

    /**
     * Returns the ResponseBean as a plain Object; a RequestException from the HTTP call propagates
     * to the caller rather than becoming a status code.
     */
    @Override
    public final Object loadData() throws RequestException {
        return loadDynamicList();
    }

    /**
     * 获取动态列表
     */
    private ResponseBean loadDynamicList() throws RequestException {
        String url = ApiUrls.getNewsFeedSimpleUrl;
        String result;
        HttpClient.getInstance();
        result = HttpClient.request(HttpMethod.Get, url, map);

        ResponseBean container = new ResponseBean();
        JSONObject object = null;
        try {
            if (TextUtils.isEmpty(result)) {
                container.statusCode = 0;
                container.message = "网络连接失败";
            } else {
                object = new JSONObject(result);
                // getInt throws JSONException when "status" is missing or not convertible to an
                // int, and getString below throws when "info" is missing; the catch at the end
                // turns either into statusCode 0.
                if (object.getInt("status") != 1) {
                    container.statusCode = object.getInt("status");
                    container.message = object.getString("info");
                } else {
                    // A successful status without a "data" object is reported the same way as an
                    // empty list: statusCode 3 with the server's info text.
                    if (object.optJSONObject("data") == null) {
                        container.statusCode = 3;
                        container.message = object.optString("info");
                    } else {
                        JSONArray array = object.optJSONObject("data")
                                                .optJSONArray("list");
                        if (array == null || array.length() == 0) {
                            container.statusCode = 3;
                            container.message = object.optString("info");
                        } else {
                            // Items are appended in the server's array order; the list is created
                            // here only when the fresh bean has none.
                            container.statusCode = 1;
                            JSONObject obj = null;
                            ItemBean item = null;
                            if (container.items == null) {
                                container.items = new LinkedList<ItemBean>();
                            }
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                obj = (JSONObject) array.get(i);
                                item = new ItemBean();
                                // optInt yields 0 for a missing or non-numeric id, so such entries
                                // get the id "0".
                                item.setId(String.valueOf(obj.optInt("id")));
                                if (obj.optJSONObject("img") != null) {
                                    item.setImageUrl(obj.optJSONObject("img").optString("thumb_url"));
                                }
                                item.setText(obj.optString("content"));
                                item.setType(obj.optInt("type"));
                                // Only the first seven characters of add_time are kept as the
                                // category, e.g. "abcdefghij" becomes "abcdefg"; a non-empty value
                                // shorter than seven characters makes substring throw
                                // StringIndexOutOfBoundsException, which this method does not
                                // catch.
                                if (!TextUtils.isEmpty(obj.optString("add_time"))) {
                                    item.setCategory(obj.optString("add_time").substring(0, 7));
                                }
                                container.items.add(item);
                            }
                        }
                    }
                }
            }

            return container;

        } catch (JSONException e) {
            // Reached when the reply is not valid JSON or a strict getInt or getString lookup
            // fails; none of these can throw once items are being added, so the container holds no
            // items here.
            container.statusCode = 0;
            container.message = "服务器异常";
            e.printStackTrace();
            return container;
        }

    }
}
