/*
 * Loads a list of users for the kind given by FriendListType and parses each entry into a UserBean
 * inside the response's items. The type decides three things: the endpoint, which JSON key
 * supplies the user id, and which key supplies the avatar. statusCode comes out as 0 for an empty
 * body or a parse error, as the server's own status when that is not 1, as 3 when "data" is
 * missing or empty, and as 1 when users were parsed. loadData simply delegates to loadFriends.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;
import com.zalvolor.ui.acitivty.list.FriendListType;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取好友列表
 *
 */
public final class FriendListTask<T> extends DataLoader {
    private Map<String, String> map = null;

    private Context mContext;

    String token = null;

    /**
     * Selects the URL and the JSON keys used for the user id and the avatar.
     */
    FriendListType listType;

    public FriendListTask(Context context,
                          Map<String, String> params,  boolean fresh, FriendListType type) {
        super(context);
        this.mContext = context;
        this.map = params;

        // fresh goes into the field of that name inherited from DataLoader.
        this.fresh = fresh;
        this.listType = type;
        // The token is read once here, so a later login or logout does not change it for this
        // task.
        if (GoGoApp.getInstance().isLoggedIn()) {
            token = UserSession.getToken();
        }
    }


    // 获取会员好友列表
    private ResponseBean loadFriends() throws RequestException {
        // Any type not matched below, including null, keeps this URL.
        String url = ApiUrls.getUserFriendsUrl;
        if (listType == FriendListType.myFriends) {
            url = ApiUrls.getUserFriendsUrl;
        } else if (listType == FriendListType.keySearchFriends) {
            url = ApiUrls.getKeyUserListUrl;
        } else if (listType == FriendListType.socialFriends ||
                listType == FriendListType.keySearchFriends) {
            // socialFriends and socialFriendsItem both use the circle user list URL.
            url = ApiUrls.circleUserListUrl;
        } else if (listType == FriendListType.socialFriendsItem) {
            url = ApiUrls.circleUserListUrl;
        } else if (listType == FriendListType.dynamicParise) {
            url = ApiUrls.userNewsFeedPraiseListUrl;
        }
        // 得到JSON字符串
        String result = HttpClient.getInstance().request(HttpMethod.Get, url, map);

        // 处理返回数据
        ResponseBean rsp = new ResponseBean();
        try {
            // An empty or null body returns status 0 before any parsing.
            if (TextUtils.isEmpty(result)) {
                rsp.statusCode = 0;
                rsp.message = "网络连接失败";
                return rsp;
            }

            JSONObject json = new JSONObject(result);
            // getInt and getString throw when "status" or "info" is missing, which the catch turns
            // into status 0.
            if (json.getInt("status") != 1) { // 返回失败
                rsp.statusCode = json.getInt("status");
                rsp.message = json.getString("info");
            } else {
                // A "data" value that is missing or is not an array gives status 3 with the
                // server's info.
                if (json.optJSONArray("data") == null) {
                    rsp.statusCode = 3;
                    rsp.message = json.optString("info");
                } else {

                    JSONArray data = json.optJSONArray("data");
                    if (data != null && data.length() != 0) {
                        rsp.statusCode = 1;// 加载成功
                        if (rsp.items == null) {
                            rsp.items = new LinkedList<>();
                        }
                        JSONObject jsonobject;

                        int size = data.length();
                        for (int i = 0; i < size; i++) {
                            jsonobject = (JSONObject) data.opt(i);
                            UserBean user = new UserBean();
                            // Only the praise list reads the user id from "id"; every other type
                            // reads "userid".
                            if(listType == FriendListType.dynamicParise) {
                                user.setUserId(jsonobject.optString("id"));
                            } else {
                                user.setUserId(jsonobject.optString("userid"));
                            }
                            user.setName(jsonobject.optString("username"));
                            user.setNickname(jsonobject.optString("nickname"));
                            // Only socialFriends takes its avatar from "userpic";
                            // socialFriendsItem and the rest use "headimg".
                            if (listType == FriendListType.socialFriends) {
                                user.setAvatarUrl(jsonobject.optString("userpic"));
                            } else {
                                user.setAvatarUrl(jsonobject.optString("headimg"));
                            }
                            user.setPhone(jsonobject.optString("mobile"));
                            user.setDescription(jsonobject.optString("desc"));
                            // sex is the decimal string of optInt, so a missing value becomes "0".
                            user.setSex(String.valueOf(jsonobject.optInt("sex")));
                            user.setTrack(jsonobject.optInt("newsfeedcount"));
                            rsp.items.add(user);
                        }

                    } else {
                        rsp.statusCode = 3;
                        rsp.message = json.optString("info");
                    }
                }

            }

        } catch (JSONException e) {
            // Users added before the exception remain in items even though status 0 is returned.
            rsp.statusCode = 0;
            rsp.message = "服务器异常";
            e.printStackTrace();
        }
        return rsp;
    }

    @Override
    public final Object loadData() throws RequestException {
        return loadFriends();
    }

}
