/*
 * Requests the life-circle information with the given params and turns the reply into one
 * LifeCircleBean, which is always returned and never null. The outcome is coded in flag: 0 for no
 * reply or unparseable data, the server status for an error reply, 3 when status is 1 but data is
 * absent, and 1 on success. For the non-success cases, content holds the message. On success the
 * bean carries id, name, the picture list and the street list.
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
import com.zalvolor.entities.LifeCircleBean;
import com.zalvolor.entities.PicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 生活圈筛选项DataTask
 */
public final class LifeCircleTask<T> extends DataLoader {

    private int type;
    /**
     * Query parameters handed to HttpClient.request. The field is package-private, so code in the
     * same package can reassign it before loading.
     */
    Map<String, String> params;

    public LifeCircleTask(Context context, Map<String, String> params) {
        super(context);
        this.params = params;
        this.type = 1;
    }

    private LifeCircleBean loadLifeCircle() throws RequestException {
        LifeCircleBean circle = new LifeCircleBean();
        HttpClient.getInstance();
        String json = HttpClient.request(HttpMethod.Get,
                ApiUrls.liveDistrictInfoUrl, params);
        // TextUtils.isEmpty covers both a null and a zero-length reply, and both are reported as a
        // network failure (网络连接失败).
        if (TextUtils.isEmpty(json)) {
            circle.flag = 0;
            circle.content = "网络连接失败";
        } else {
            try {
                JSONObject rootObj = new JSONObject(json);
                if (rootObj.optInt("status") != 1) {
                    circle.flag = rootObj.optInt("status");
                    circle.content = rootObj.optString("info");
                } else {
                    JSONObject data = rootObj.optJSONObject("data");
                    if (data == null) {
                        circle.flag = 3;
                        circle.content = rootObj.optString("info");
                    } else {
                        circle.flag = 1;

                        circle.setId(data.optString("id"));
                        circle.setName(data.optString("name"));
                        // picture and streets are required. getJSONArray throws JSONException when
                        // either is missing, and the catch then sets the bean to flag 0.
                        JSONArray jsonPictures = data.getJSONArray("picture");
                        ArrayList<PicBean> picturesList = new ArrayList<PicBean>();
                        for (int i = 0; i < jsonPictures.length(); i++) {
                            JSONObject jsonPicture = jsonPictures.getJSONObject(i);
                            PicBean pic = new PicBean();

                            pic.height = jsonPicture.optInt("height");
                            pic.thumbHeight = jsonPicture.optInt("thumb_height");
                            pic.thumbUrl = jsonPicture.optString("thumb_url");
                            pic.thumbWidth = jsonPicture.optInt("thumb_width");
                            pic.url = jsonPicture.optString("url");
                            pic.width = jsonPicture.optInt("width");

                            picturesList.add(pic);
                        }

                        //街道库
                        JSONArray jsonCats = data.getJSONArray("streets");
                        // Each street becomes its own map with exactly the keys id and name, read
                        // with optString so absent values do not throw.
                        ArrayList<HashMap<String, String>> cateList = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < jsonCats.length(); i++) {
                            JSONObject jsonCat = jsonCats.getJSONObject(i);
                            HashMap<String, String> cat = new HashMap<String, String>();

                            cat.put("id", jsonCat.optString("id"));
                            cat.put("name", jsonCat.optString("name"));
                            cateList.add(cat);

                        }
                        circle.setAttributes(cateList);

                        circle.setPictures(picturesList);
                        // flag is set to 1 both before and after parsing. If parsing throws in
                        // between, the catch resets it to 0, but id and name may already be set,
                        // so readers should check flag before using other fields.
                        circle.flag = 1;
                    }
                }

            } catch (JSONException e) {
                Logger.logError(e.getMessage());
                circle.flag = 0;
                circle.content = "服务器返回数据错误";
            }
        }
        return circle;
    }

    @Override
    protected final Object loadData() throws RequestException {

        return loadLifeCircle();
    }
}
