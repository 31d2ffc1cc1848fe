/*
 * Fetches a strategy and builds a Directory whose Sections are stores, each holding Entry items
 * for its foods. Type 10000 calls likeStrategyUrl and only reports status and info. Every other
 * type calls deliciousStrategyDetailUrl and parses "data.strategyDetail". The result is null for
 * an empty reply. Any exception while parsing gives statusCode 0 and a fixed error text. loadData
 * only delegates to fetchStrategyDetail.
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
import com.zalvolor.entities.catalog.Directory;
import com.zalvolor.entities.catalog.Entry;
import com.zalvolor.entities.catalog.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StrategyDetailLoader<T> extends DataLoader {

    Map<String, String> params;
    private int type;

    public StrategyDetailLoader(Context context, Map<String, String> params, int type) {
        super(context);
        this.params = params;
        this.type = type;
    }

    private Directory fetchStrategyDetail() throws RequestException {
        // 10000 is the only type that switches endpoint and skips parsing.
        String url = type == 10000 ? ApiUrls.likeStrategyUrl : ApiUrls.deliciousStrategyDetailUrl;
        HttpClient.getInstance();
        String result = HttpClient.request(HttpMethod.Get, url, params);
        Directory obj = null;
        if (TextUtils.isEmpty(result)) {
            return obj;
        }
        obj = new Directory();
        try {
            JSONObject request = new JSONObject(result);
            // For type 10000 the reply is never parsed further, even when status is 1.
            if(request.optInt("status") != 1 || type == 10000){
                obj.statusCode = request.optInt("status");
                obj.info = request.optString("info");
            } else {
                JSONObject data = request.optJSONObject("data");
                // If "data" is absent, the Directory created above is returned with its statusCode
                // left at the default.
                if(data != null){
                    JSONObject detail = data.optJSONObject("strategyDetail");
                    // Every header value defaults to "" and is read only when "strategy_id"
                    // exists. A missing or null "strategyDetail" makes detail.has throw, which
                    // yields statusCode 0.
                    String strategyId = "",strategyTitle = "",authorId = "",authorName = "",authorCover = "",recommendation = "",storeCount = "",foodCount = "", likeCount = "", viewCount = "", cover = "";
                    if(detail.has("strategy_id")){
                        strategyId = detail.optString("strategy_id");
                        strategyTitle = detail.optString("strategy_title");
                        authorId = detail.optString("author_id");
                        authorName = detail.optString("author_name");
                        authorCover = detail.optString("author_avatar");
                        recommendation = detail.optString("recommendation");
                        storeCount = detail.optString("store_count");
                        foodCount = detail.optString("foods_count");
                        likeCount = detail.optString("like_count");
                        viewCount = detail.optString("view_count");
                        cover = detail.optString("weburl");
                    }
                    List<Section> sections = new ArrayList<Section>();
                    // "store_list" is required: without it, storeList.length() throws and the
                    // result becomes statusCode 0.
                    JSONArray storeList = detail.optJSONArray("store_list");
                    for (int i = 0; i < storeList.length(); i++) {
                        JSONObject storeJson = storeList.optJSONObject(i);
                        String storeId = storeJson.optString("store_id");
                        String storeName = storeJson.optString("store_name");
                        String consume = storeJson.optString("sum_per_person");
                        String remommend = storeJson.optString("recommendation");
                        List<Entry> entrys = new ArrayList<Entry>();
                        // The Section is built with the same entrys list it is later assigned, so
                        // entries added below are visible through it.
                        Section section = new Section(storeId, storeName, consume, remommend, entrys);
                        JSONArray foodList = storeJson.optJSONArray("foods");
                        // "foods" is optional, and a store without it becomes a Section with no
                        // entries.
                        if(foodList != null){
                            for (int j = 0; j < foodList.length(); j++) {
                                JSONObject foodInfo = foodList.optJSONObject(j);
                                String foodsId = foodInfo.optString("foods_id");
                                String cover2 = foodInfo.optString("foods_cover");
                                String foodName = foodInfo.optString("foods_name");
                                // Each Entry keeps a reference back to its owning Section.
                                Entry entry = new Entry(section, foodsId, cover2, foodName);
                                entrys.add(entry);
                            }
                        }
                        section.entries = entrys;
                        sections.add(section);
                    }
                    // This replaces obj. An exception thrown earlier leaves the catch to mark the
                    // first Directory, while this one gets statusCode 1.
                    obj = new Directory(strategyId, strategyTitle, authorId, authorName, authorCover, recommendation, storeCount, foodCount, likeCount, viewCount, sections);
                    obj.statusCode = 1;
                    obj.banner = cover;
                    // headline and subhead are set only when their keys exist and otherwise keep
                    // the Directory's defaults.
                    if(detail.has("is_like")) obj.headline = detail.optString("is_like");
                    if(detail.has("strategy_cover")) obj.subhead = detail.optString("strategy_cover");
                }
            }
        } catch (Exception e) {
            // Catches Exception, so NullPointerExceptions from missing objects above also end in
            // statusCode 0.
            Logger.logError(e.getMessage());
            obj.statusCode = 0;
            obj.info = "服务器返回数据错误";
        }
        return obj;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return fetchStrategyDetail();
    }
}
