/*
 * Fetches one circle's details with a GET to circleInfoUrl and the caller's params, then maps the
 * "data" object onto a SocialInfoBean, including its pictures via parsePics. The bean's status
 * holds the server status, or 1 on success. The result is null for an empty reply. A JSONException
 * gives status 0 with a fixed error text. loadData only delegates to fetchGroupInfo.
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
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.SocialInfoBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocialInfoLoader<T> extends DataLoader {

    Map<String, String> params;
    private int width;
    private int height;

    public SocialInfoLoader(Context context, Map<String, String> params) {
        super(context);
        this.params = params;
        // Screen width, the target that parsePics scales picture heights to.
        this.width = ScreenUtils.getScreenSize(context)[0];
        this.height = ScreenUtils.getScreenSize(context)[1];
    }

    /**
     * Returns null when "pic" is absent or empty, and keeps every picture. With width 720 and a
     * picture 800 wide and 400 high, layout_height = 720*400/(800+20) = 351. Missing sizes give 0
     * for both scaled values.
     */
    private ArrayList<PicBean> parsePics(JSONObject json){
        ArrayList<PicBean> pics = null;
        JSONArray data2Pic = json.optJSONArray("pic");
        if(data2Pic != null && data2Pic.length() != 0){
            pics = new ArrayList<PicBean>();
            int length2 = data2Pic.length();
            for (int j = 0; j < length2; j++) {
                try {
                    JSONObject info = data2Pic.getJSONObject(j);
                    PicBean picBean = new PicBean();
                    picBean.height = info.optInt("height");
                    picBean.thumbHeight = info.optInt("thumb_height");
                    picBean.thumbUrl = info.optString("thumb_url");
                    picBean.thumbWidth = info.optInt("thumb_width");
                    picBean.url = info.optString("url");
                    picBean.width = info.optInt("width");
                    // The +20 keeps the divisor non-zero for a missing width of 0, so no guard is
                    // needed here.
                    picBean.displayOrder = width * picBean.thumbHeight / (picBean.thumbWidth + 20);
                    picBean.layout_height = width * picBean.height / (picBean.width + 20);
                    pics.add(picBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pics;
    }

    private SocialInfoBean fetchGroupInfo() throws RequestException {
        String url = ApiUrls.circleInfoUrl;
        HttpClient.getInstance();
        String result = HttpClient.request(HttpMethod.Get, url, params);
        SocialInfoBean obj = null;
        if (TextUtils.isEmpty(result)) {
            return obj;
        }
        obj = new SocialInfoBean();
        try {
            JSONObject request = new JSONObject(result);
            // A missing "status" reads as 0 and takes this branch.
            if(request.optInt("status") != 1){
                obj.status = request.optInt("status");
                obj.message = request.optString("info");
            } else {
                obj.status = 1;
                JSONObject data = request.optJSONObject("data");
                // If "data" is absent, the bean keeps status 1 with its fields unset.
                if(data != null){
                    // The numeric id is stored as a string, and a missing id becomes "0".
                    obj.setId(String.valueOf(data.optInt("id")));
                    obj.setGroupName(data.optString("group_name"));
                    obj.setGroupDesc(data.optString("group_desc"));
                    obj.setCreateTime(data.optString("create_time"));
                    obj.setCreatorUserId(data.optInt("userid"));
                    obj.setJoined(data.optInt("isjoin"));
                    obj.setUsername(data.optString("username"));
                    obj.setGroupNotice(data.optString("group_notice"));
                    obj.setMemberCount(data.optInt("member_num"));
                    obj.setReadCount(data.optInt("view_num"));
                    obj.setWebUrl(data.optString("weburl"));
                    obj.setTags(data.optString("tags"));
                    obj.setPics(parsePics(data));
                }
            }
        } catch (JSONException e) {
            Logger.logError(e.getMessage());
            obj.status = 0;
            obj.message = "服务器返回数据错误";
        }
        return obj;
    }

    @Override
    protected final Object loadData() throws RequestException {
            return fetchGroupInfo();
    }

}
