/*
 * Fetches a page of business news-feed entries from liveBusinessNewsFeedUrl with the caller's
 * params and packs them into a ResponseBean. loadData calls loadLifeDynamics, which checks the
 * status, walks the data array and calls parsePics for each entry. statusCode is 0 when nothing
 * came back and the server status on an error reply. It is 3 when data is empty or missing or JSON
 * parsing fails, and 1 when entries were read.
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
import com.zalvolor.entities.LifeDynamicItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 获取生活动态分页数据DataTask
 */
public final class LifeDynamicPageTask<T> extends DataLoader {
    private int type;
    Map<String, String> params;

    public LifeDynamicPageTask(Context context, Map<String, String> params, boolean fresh) {
        super(context);
        this.params = params;
        this.type = 1;
        this.fresh = fresh;
    }

    /**
     * A missing or zero-length pic array gives null rather than an empty list. A bad element only
     * prints its stack trace and is left out, so picture indexes can shift.
     */
    private static ArrayList<PicBean> parsePics(JSONObject jsonInfo) {
        ArrayList<PicBean> picList = null;

        JSONArray jsonPics = jsonInfo.optJSONArray("pic");
        if (jsonPics != null && jsonPics.length() != 0) {

            int length = jsonPics.length();
            picList = new ArrayList<PicBean>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonPic;
                try {
                    jsonPic = jsonPics.getJSONObject(i);
                    PicBean pic = new PicBean();
                    pic.height = jsonPic.optInt("height");
                    pic.thumbHeight = jsonPic.optInt("thumb_height");
                    pic.thumbUrl = jsonPic.optString("thumb_url");
                    pic.thumbWidth = jsonPic.optInt("thumb_width");
                    pic.url = jsonPic.optString("url");
                    pic.width = jsonPic.optInt("width");

                    picList.add(pic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return picList;
    }

    private ResponseBean loadLifeDynamics() throws RequestException {
        ResponseBean res = new ResponseBean<LifeDynamicItemBean>();
        // Makes sure items is a list before any branch runs, so every outcome returns a usable
        // collection, possibly an empty one.
        if (res.items == null)
            res.items = new LinkedList<LifeDynamicItemBean>();
        String url = ApiUrls.liveBusinessNewsFeedUrl;
        HttpClient.getInstance();
        String json = HttpClient.request(HttpMethod.Get,
                url, params);

        // A null or zero-length body counts as a network failure and leaves items empty.
        if (TextUtils.isEmpty(json)) {
            res.statusCode = 0;
            res.message = "网络连接失败";
        } else {
            try {
                JSONObject rootobj = new JSONObject(json);
                if (rootobj.optInt("status") != 1) {
                    res.statusCode = rootobj.optInt("status");
                    res.message = rootobj.optString("info");
                } else {
                    JSONArray jsonDynamics = rootobj.optJSONArray("data");
                    if (jsonDynamics == null || jsonDynamics.length() == 0) {
                        res.statusCode = 3;
                        res.message = rootobj.optString("info");

                    } else {
                        res.statusCode = 1;

                        // Below 10 entries, success turns false. At 10 or above it keeps its
                        // initial ResponseBean value, so 3 entries mean false.
                        if (jsonDynamics.length() < 10)
                            res.success = false;

                        for (int i = 0; i < jsonDynamics.length(); i++) {
                            JSONObject dynamicObj = jsonDynamics.getJSONObject(i);
                            LifeDynamicItemBean dynamic = new LifeDynamicItemBean();

                            // Fields are mapped by key, not by setter name: business_id lands in
                            // headline, business_name in image, discount in subject, end_time in
                            // audioUrl, start_time in imageUrl, business_type in sortWeight and
                            // jump_type in source.
                            dynamic.setId(dynamicObj.optString("id"));
                            dynamic.setContent(dynamicObj.optString("content"));
                            dynamic.setDayName(dynamicObj.optString("add_time"));
                            dynamic.setHeadline(dynamicObj.optString("business_id"));
                            dynamic.setImage(dynamicObj.optString("business_name"));
                            dynamic.setSubject(dynamicObj.optString("discount"));
                            dynamic.setAudioUrl(dynamicObj.optString("end_time"));
                            dynamic.setImageUrl(dynamicObj.optString("start_time"));
                            dynamic.setType(dynamicObj.optInt("type"));
                            dynamic.setSortWeight(dynamicObj.optInt("business_type"));
                            dynamic.setSource(dynamicObj.optString("jump_type"));
                            // pictures is null for entries without pictures, so readers must check
                            // it before iterating.
                            dynamic.setPictures(parsePics(dynamicObj));

                            res.items.add(dynamic);

                        }
                    }
                }
            } catch (JSONException e) {
                Logger.logError(e.getMessage());
                // A non-object element stops the loop. Items already added remain, and the message
                // becomes the server-data-error text (服务器返回数据错误).
                res.statusCode = 3;
                res.message = "服务器返回数据错误";
            }
        }
        return res;
    }

    @Override
    protected final Object loadData() throws RequestException {
        return loadLifeDynamics();
    }

}
