/*
 * Fetches either the delicious filter conditions or the delicious store list, depending on the
 * type given to the constructor, and parses the reply into one Filter. The constructor fixes the
 * URL and the type. loadData then calls loadDeliciousData, which issues a GET with the stored
 * params and reads the JSON according to that same type. Type 1 fills sortChoices and hotChoices,
 * and type 2 fills groups. An error status comes back as a Filter carrying the status and info,
 * while an empty reply, a missing data object or any parse failure yields null.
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
import com.zalvolor.entities.catalog.Choice;
import com.zalvolor.entities.catalog.Filter;
import com.zalvolor.entities.catalog.Group;
import com.zalvolor.entities.catalog.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 根据type选择url：1 筛选条件，2 店铺列表
 */
public final class DeliciousListTask<T> extends DataLoader {
    /**
     * Picks both the URL in the constructor and the parsing branch in loadDeliciousData, so the
     * request and the parser always agree.
     */
    private int type;
    private Map<String, String> params;
    private String url;

    /**
     * fresh is written to the inherited field, not one declared in this class.
     */
    public DeliciousListTask(Context context, int type, Map<String, String> params, boolean fresh) {
        super(context);
        this.params = params;
        String API_URL = "";
        switch (type) {
            case 1:
                API_URL = ApiUrls.deliciousConditionsUrl;
                break;
            case 2:
                API_URL = ApiUrls.deliciousStoreListUrl;
                break;
        }

        this.url = API_URL;
        this.type = type;
        this.fresh = fresh;
    }

    private Filter loadDeliciousData() throws RequestException {
        Filter filter = null;
        HttpClient.getInstance();
        String json = HttpClient.request(HttpMethod.Get,
                url, params);
        // A null or zero-length reply gives null rather than a Filter, so callers must null-check
        // before reading statusCode.
        if (TextUtils.isEmpty(json)) {
            filter = null;
        } else {
            filter = new Filter();
            try {
                JSONObject rootObj = new JSONObject(json);
                // A missing status reads as 0 and is treated as an error too. The Filter then
                // carries that status and the info text but no lists.
                if (rootObj.optInt("status") != 1) {
                    filter.statusCode = rootObj.optInt("status");
                    filter.info = rootObj.optString("info");
                    return filter;
                } else {
                    filter.statusCode = 1;
                    JSONObject data = rootObj.optJSONObject("data");
                    if (data != null) {
                        switch (type) {
                            case 1: {
                                JSONObject obj = data.getJSONObject("deliciousConditions");
                                JSONArray jsonCategorys = obj.optJSONArray("categorys");
                                List<Choice> catList = new ArrayList<Choice>();
                                // A Choice with id 0 labelled 全部 (all) always goes first, so
                                // server entries shift by one: categorys [{id:5,name:"A"}] gives
                                // sortChoices [Choice(0,"全部"), Choice(5,"A")].
                                catList.add(new Choice(0, "全部"));
                                // If categorys is absent, optJSONArray returns null and the length
                                // call throws. The catch below turns that into a null result.
                                for (int i = 0; i < jsonCategorys.length(); i++) {
                                    JSONObject jsonCategory = jsonCategorys.optJSONObject(i);
                                    // getInt and getString throw when id or name is missing or not
                                    // convertible, which also ends in a null result rather than a
                                    // partial list.
                                    int id = jsonCategory.getInt("id");
                                    String name = jsonCategory.getString("name");
                                    Choice choSort = new Choice(id, name);
                                    catList.add(choSort);
                                }
                                filter.sortChoices = catList;


                                // Tags follow the same pattern as categories: the same leading
                                // all-choice, and a missing tags array also ends in null.
                                JSONArray jsonTags = obj.optJSONArray("tags");
                                List<Choice> tagsList = new ArrayList<Choice>();
                                tagsList.add(new Choice(0, "全部"));
                                for (int i = 0; i < jsonTags.length(); i++) {
                                    JSONObject jsonTag = jsonTags.optJSONObject(i);
                                    int id = jsonTag.getInt("id");
                                    String name = jsonTag.getString("name");
                                    Choice choHot = new Choice(id, name);
                                    tagsList.add(choHot);
                                }
                                filter.hotChoices = tagsList;
                                return filter;
                            }

                            case 2: {
                                // Unlike type 1, a missing store array is tolerated and yields an
                                // empty groups list with statusCode 1.
                                JSONArray jsonStores = data.optJSONArray("deliciousStoreList");
                                List<Group> sList = new ArrayList<Group>();
                                if (jsonStores != null) {
                                    for (int i = 0; i < jsonStores.length(); i++) {
                                        JSONObject jsonStore = jsonStores.getJSONObject(i);
                                        // All six store fields are required. One missing key in
                                        // any store discards the whole list and the method returns
                                        // null.
                                        String store_id = jsonStore.getString("store_id");
                                        String store_name = jsonStore.getString("store_name");
                                        String store_cover = jsonStore.getString("store_cover");
                                        String sum_per_person = jsonStore.getString("sum_per_person");
                                        String collection_count = jsonStore.getString("collection_count");
                                        String distance = jsonStore.getString("distance");
                                        Group s = new Group(store_id, store_name, store_cover, sum_per_person, collection_count, distance);
                                        // Tags are optional per store. Each Item is built with a
                                        // reference to its owning Group, and a store without tags
                                        // gets an empty items list.
                                        JSONArray jsonTags = jsonStore.optJSONArray("tags");
                                        List<Item> ciList = new ArrayList<Item>();
                                        if (jsonTags != null) {
                                            for (int j = 0; j < jsonTags.length(); j++) {
                                                JSONObject jsonTag = jsonTags.getJSONObject(j);
                                                int id = jsonTag.getInt("id");
                                                String name = jsonTag.getString("name");
                                                Item ci = new Item(s, id, name);
                                                ciList.add(ci);
                                            }
                                        }
                                        s.items = ciList;
                                        sList.add(s);
                                    }
                                }
                                filter.groups = sList;
                                return filter;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a NullPointerException from a missing array, is only
                // logged here, and control falls through to the null assignment.
                Logger.logError(e.getMessage());
            }
            // 无data、未知type或解析出错时返回null
            filter = null;
        }
        return filter;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return loadDeliciousData();
    }
}
