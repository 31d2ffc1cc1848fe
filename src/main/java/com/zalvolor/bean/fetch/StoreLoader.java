/*
 * Loads store information from a caller-supplied URL and packs the JSON reply into a CategoryBean
 * tree: the top bean holds the status and store details, children holds queue types and related
 * holds nearby stores. queryType 1 reads all three parts of "data", 2 reads only nearby stores, 3
 * returns as soon as the status is set, and other values read nothing. parentId carries the
 * outcome (server status when not 1, 1 on success, 0 on a JSON failure) and nickname the message;
 * an empty reply yields null.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.CategoryBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreLoader<T> extends DataLoader {
    
    private Map<String, String> params;
    private String url = null;
    private int queryType = 0;

    public StoreLoader(Context context, int queryType, String url, Map<String, String> params) {
        super(context);
        this.params = params;
        this.url = url;
        this.queryType = queryType;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return loadStoreInfo();
    }

    /**
     * 加载店铺信息
     */
    private CategoryBean loadStoreInfo() throws RequestException {
        CategoryBean container = null;
        String response;

        HttpClient.getInstance();
        response = HttpClient.request(HttpMethod.Get, url, params);

        // No bean is built for an empty or null reply, so the method returns null in that case.
        if (!TextUtils.isEmpty(response)) {
            container = new CategoryBean();

            try {
                JSONObject resultObject = new JSONObject(response);

                // optInt turns a missing status into 0, the same code a JSON failure produces.
                if (resultObject.optInt("status") != 1) {
                    container.parentId = resultObject.optInt("status");
                    container.nickname = resultObject.optString("info");
                } else {
                    container.parentId = 1;
                    JSONObject jsonObject = resultObject.optJSONObject("data");

                    JSONArray queueInfoArray = null;
                    JSONObject storeInfoObject = null;
                    JSONArray storesNearByArray = null;

                    // These branches only choose which JSON parts to read; all copying happens in
                    // the block below, which skips any part left null.
                    if (jsonObject != null && queryType == 1) {
                        queueInfoArray = jsonObject.optJSONArray("queueInfo");
                        storeInfoObject = jsonObject.optJSONObject("storeInfo");
                        storesNearByArray = jsonObject.optJSONArray("storesNearBy");
                    } else if (jsonObject != null && queryType == 2) {
                        storesNearByArray = jsonObject.optJSONArray("storesNearBy");
                    } else if (queryType == 3) {
                        // For queryType 3 this returns with parentId 1 whether or not "data" is
                        // present, because the first two branches cannot match that value.
                        return container;
                    }

                    if (jsonObject != null) {

                        if (queueInfoArray != null) {
                            ArrayList<CategoryBean> children = new ArrayList<CategoryBean>();

                            for (int index = 0; index < queueInfoArray.length(); index++) {
                                CategoryBean queueInfo = new CategoryBean();

                                JSONObject queueInfoObject = queueInfoArray.optJSONObject(index);

                                // Each queue entry becomes a child: type_id into sortOrder,
                                // type_desc into code, and waiting_num as text into name.
                                queueInfo.sortOrder = queueInfoObject.optInt("type_id");
                                queueInfo.code = queueInfoObject.optString("type_desc");
                                queueInfo.name = queueInfoObject.optString("waiting_num");

                                children.add(queueInfo);
                            }

                            container.children = children;
                        }

                        // Store details are copied only for queryType 1, the only branch that
                        // reads storeInfo.
                        if (storeInfoObject != null) {

                            // 基本信息
                            container.level = storeInfoObject.optInt("id");
                            container.content = storeInfoObject.optString("store_name");
                            container.description = storeInfoObject.optString("address");
                            container.minCount = storeInfoObject.optInt("has_wlan");
                            container.maxCount = storeInfoObject.optInt("has_parking");
                            container.icon = storeInfoObject.optString("cover");
                        }

                        // children is assigned before this loop runs, so a failure here leaves
                        // queue info on the bean while related stays unset.
                        if (storesNearByArray != null) {
                            ArrayList<CategoryBean> children = new ArrayList<CategoryBean>();

                            // 最多取两家附近店铺
                            for (int index = 0; index < Math.min(storesNearByArray.length(), 2); index++) {
                                CategoryBean storeInfo = new CategoryBean();

                                JSONObject storeInfoItemObject = storesNearByArray.optJSONObject(index);

                                storeInfo.total = storeInfoItemObject.optInt("store_id");
                                // getString throws JSONException when a nearby store lacks
                                // store_name, which abandons the whole nearby list and sets
                                // parentId to 0.
                                storeInfo.endTime = storeInfoItemObject.getString("store_name");
                                storeInfo.startTime = storeInfoItemObject.optString("cover");

                                children.add(storeInfo);
                            }

                            // Five nearby stores give a related list of two; a single store gives
                            // one.
                            container.related = children;
                        }
                    }
                }
            } catch (JSONException je) {
                // Store details and queue children already copied remain on the bean alongside the
                // error status.
                Logger.logError(je.getMessage());
                container.parentId = 0;
                container.nickname = "服务器返回数据错误";
            }
        }

        return container;
    }

}
