/*
 * Loads one of several notice lists over HTTP GET and parses the JSON reply into a ResponseBean of
 * NoticeBean items. The type given to the constructor picks both endpoint and parser in loadData:
 * 32 for the combined overview (parseAll), 4 for system messages, 2 for comment replies and 6 for
 * new followers; 3 and any other value send no request and yield null. Every parser reports its
 * outcome through statusCode: 0 for an empty reply or malformed JSON, the server's status when it
 * is not 1, 3 when the data payload is missing or, for the detail lists, empty, and 1 on success.
 * List entries are parsed inside their own try, so one broken entry is skipped without failing the
 * page.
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
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.NoticeBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListTask<T> extends DataLoader {

    /**
     * Query parameters passed unchanged to whichever request loadData makes; this class never
     * modifies them.
     */
    Map<String, String> params;
    String url = null;

    /**
     * Selects endpoint and parser; the constructor always overwrites this initial 32.
     */
    private int type = 32;

    /**
     * fresh is assigned on the inherited field; type must be one of the handled codes for loadData
     * to return anything.
     */
    public MessageListTask(Context context, Map<String, String> params, boolean fresh, int type) {
        super(context);
        this.params = params;
        this.fresh = fresh;
        this.type = type;
    }

    /**
     * Only the branch matching type performs a request; a RequestException from HttpClient.request
     * propagates, while JSON problems are folded into the returned bean's status.
     */
    @Override
    protected final Object loadData() throws RequestException {

        ResponseBean container = null;
        if (type == 32) {
            HttpClient.getInstance();
            String response = HttpClient.request(HttpMethod.Get, ApiUrls.userMessageCenterUrl, params);
            container = parseAll(response);
        } else if (type == 4) {
            HttpClient.getInstance();
            String response = HttpClient.request(HttpMethod.Get, ApiUrls.userSysMessageUrl, params);
            container = parseSystemMessages(response);
        } else if(type == 2){
            HttpClient.getInstance();
            String response = HttpClient.request(HttpMethod.Get, ApiUrls.userCommentMessageUrl, params);
            container = parseCommentMessages(response);
        } else if (type == 3) {
            // 类型3不加载数据
        } else if (type == 6) {
            HttpClient.getInstance();
            String response = HttpClient.request(HttpMethod.Get, ApiUrls.getNewFriendsUrl, params);
            container = parseNewFriends(response);
        }

        // Null when type is 3 or not one of the handled values, so callers must allow for a null
        // result.
        return container;
    }

    /**
     * 获取全部的消息列表
     */
    private ResponseBean parseAll(String response) {

        // Builds the message-center overview: up to three summary cards for system messages,
        // comment replies and new followers, followed by one card per entry of msglist.
        ResponseBean container = new ResponseBean();

        // items stays null on this path and on the error paths below, because the list is created
        // only once a data object is present.
        if (TextUtils.isEmpty(response)) {
            container.statusCode = 0;
            container.message = "网络连接失败";
        } else {
            try {
                JSONObject resultObject = new JSONObject(response);

                // optInt returns 0 for a missing or non-numeric status, so such a reply is
                // reported as statusCode 0 carrying the server's info text.
                if (resultObject.optInt("status") != 1) {
                    container.statusCode = resultObject.optInt("status");
                    container.message = resultObject.optString("info");
                } else {
                    JSONObject jsonObject = resultObject.optJSONObject("data");
                    // A present but empty data object still counts as success: statusCode 1 with
                    // an empty items list.
                    if (jsonObject == null) {
                        container.statusCode = 3;
                        container.message = resultObject.optString("info");
                    } else {
                        container.statusCode = 1;

                        if (container.items == null) {
                            container.items = new LinkedList<>();
                        }
                        // Always true when reached from loadData, which calls parseAll only for
                        // type 32; the summary cards therefore come before the private messages in
                        // items.
                        if (type == 32) {

                            // 读取系统消息
                            if (jsonObject.optJSONObject("sysmsg") != null) {
                                JSONObject sysmsg = jsonObject.optJSONObject("sysmsg");
                                NoticeBean sysMsgBean = new NoticeBean();
                                sysMsgBean.setType(4);
                                // priority carries the section's unread count from "newcount", 0
                                // when absent.
                                sysMsgBean.priority = sysmsg.optInt("newcount");
                                sysMsgBean.setMessage(sysmsg.optString("content"));
                                sysMsgBean.setTime(sysmsg.optString("add_time"));

                                // A non-empty annex that is not a JSON array yields null from
                                // optJSONArray and so no images; array elements that are not
                                // objects are skipped, and a present object without "url" adds an
                                // empty string.
                                if (!TextUtils.isEmpty(sysmsg.optString("annex"))) {
                                    JSONArray jsonArray = sysmsg.optJSONArray("annex");
                                    if (jsonArray != null && jsonArray.length() != 0) {
                                        ArrayList<String> imageList = new ArrayList<String>();
                                        for (int index = 0; index < jsonArray.length(); index++) {
                                            JSONObject imageJSONObject = jsonArray.optJSONObject(index);
                                            if (imageJSONObject != null) {
                                                imageList.add(imageJSONObject.optString("url"));
                                            }
                                        }
                                        sysMsgBean.setImages(imageList);
                                    }
                                }

                                sysMsgBean.setTitle("系统消息");

                                // The card is added only when its content text is non-empty, so a
                                // section with an unread count but no content is dropped.
                                if (!TextUtils.isEmpty(sysMsgBean.getMessage())) {
                                    container.items.add(sysMsgBean);
                                }
                            }

                            // 评论回复消息
                            if (jsonObject.optJSONObject("commentmsg") != null) {
                                JSONObject commentmsg = jsonObject.optJSONObject("commentmsg");
                                NoticeBean commentMsgBean = new NoticeBean();
                                // Built the same way as the system card, with type 2; the codes 4
                                // and 2 here match what parseSystemMessages and
                                // parseCommentMessages assign to their detail entries.
                                commentMsgBean.setType(2);
                                commentMsgBean.priority = commentmsg.optInt("newcount"); 
                                commentMsgBean.setMessage(commentmsg.optString("content"));
                                commentMsgBean.setTime(commentmsg.optString("add_time"));
                                if (!TextUtils.isEmpty(commentmsg.optString("annex"))) {
                                    JSONArray jsonArray = commentmsg.optJSONArray("annex");
                                    if (jsonArray != null && jsonArray.length() != 0) {
                                        ArrayList<String> imageList = new ArrayList<String>();
                                        for (int index = 0; index < jsonArray.length(); index++) {
                                            JSONObject imageJSONObject = jsonArray.optJSONObject(index);
                                            if (imageJSONObject != null) {
                                                imageList.add(imageJSONObject.optString("url"));
                                            }
                                        }
                                        commentMsgBean.setImages(imageList);
                                    }
                                }

                                commentMsgBean.setTitle("评论回复");

                                if (!TextUtils.isEmpty(commentMsgBean.getMessage())) {
                                    container.items.add(commentMsgBean);
                                }
                            }

                            // 新朋友消息
                            if (jsonObject.optJSONObject("newfriend") != null) {
                                JSONObject newfriend = jsonObject.optJSONObject("newfriend");
                                NoticeBean newfriendMsgBean = new NoticeBean();
                                newfriendMsgBean.setType(6);
                                newfriendMsgBean.priority = newfriend.optInt("newcount");
                                // The message is user_name followed by a fixed suffix, so it is
                                // never empty and the check below always passes, even when
                                // user_name is missing.
                                newfriendMsgBean.setMessage(new StringBuilder(newfriend.optString("user_name")).append("关注了你").toString());
                                newfriendMsgBean.setTime(newfriend.optString("add_time"));
                                newfriendMsgBean.setTitle("新的朋友");
                                // The card's id is the follower entry's "id", 0 when absent.
                                newfriendMsgBean.setId(newfriend.optInt("id"));

                                if (!TextUtils.isEmpty(newfriendMsgBean.getMessage())) {
                                    container.items.add(newfriendMsgBean);
                                }
                            }
                        }

                        // 私信
                        JSONArray msglist = jsonObject.optJSONArray("msglist");
                        // Each entry becomes a type-5 card; a null entry or a missing user-info
                        // object raises NullPointerException inside the per-entry try, which skips
                        // only that entry.
                        if (msglist != null && msglist.length() != 0) {
                            for (int index = 0; index < msglist.length(); index++) {
                                try {
                                    JSONObject object = msglist.optJSONObject(index);
                                    NoticeBean privateMsgBean = new NoticeBean();
                                    privateMsgBean.setType(5);
                                    privateMsgBean.priority = object.optInt("newcount");
                                    privateMsgBean.setTime(object.optString("add_time"));

                                    UserBean user = new UserBean();

                                    JSONObject userObject = null;
                                    // to_uid为登录用户，则收到的信息为对方发送，显示对方头像
                                    if (object.optString("to_uid").equals(UserSession.getUserId())) {
                                        userObject = object.optJSONObject("formuserinfo");
                                    } else {
                                        userObject = object.optJSONObject("touserinfo");
                                    }
                                    // Name, id and avatar come from whichever side of the
                                    // conversation was picked above, and the card title repeats
                                    // that name.
                                    user.setName(userObject.optString("username"));
                                    user.setUserId(userObject.optString("id"));
                                    user.setAvatarUrl(userObject.optString("headimg"));
                                    privateMsgBean.setTitle(user.getName());
                                    privateMsgBean.setUser(user);
                                    privateMsgBean.setMessage(object.optString("content"));
                                    container.items.add(privateMsgBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Reached only when the reply itself is not a valid JSON object, since every later
                // read uses opt methods; no cards exist yet, so items is still null.
                Logger.logError(e.getMessage());
                container.statusCode = 0;
                container.message = "服务器返回数据错误";
            }
        }

        return container;
    }

    /**
     * 解析系统消息详情列表
     */
    private static ResponseBean parseSystemMessages(String response) {

        // Parses the system-message detail list, where "data" is an array rather than an object as
        // in the overview.
        ResponseBean container = new ResponseBean();

        if (TextUtils.isEmpty(response)) {
            container.statusCode = 0;
            container.message = "网络连接失败";
        } else {

            // The list is created before parsing, so any non-empty reply returns a non-null items
            // list, even for error statuses or unparsable JSON.
            if (container.items == null) {
                container.items = new LinkedList<>();
            }

            try {
                JSONObject resultObject = new JSONObject(response);

                if (resultObject.optInt("status") != 1) {
                    container.statusCode = resultObject.optInt("status");
                    container.message = resultObject.optString("info");
                } else {
                    JSONArray jsonArray = resultObject.optJSONArray("data");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        container.statusCode = 3;
                        container.message = resultObject.optString("info");
                    } else {

                        // success is set only for a short page: 7 entries set it, while 10 or more
                        // leave it as the new bean had it.
                        if (jsonArray.length() < 10) {
                            container.success = true;
                        }

                        container.statusCode = 1;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // A non-object element makes sysmsg null, and the first read below
                                // throws NullPointerException, caught by the per-entry try so the
                                // entry is skipped.
                                JSONObject sysmsg = jsonArray.optJSONObject(i);

                                NoticeBean sysMsgBean = new NoticeBean();

                                sysMsgBean.setType(4);
                                sysMsgBean.setTime(sysmsg.optString("add_time"));
                                sysMsgBean.setTitle("系统消息");
                                sysMsgBean.setId(sysmsg.optInt("id"));
                                sysMsgBean.setMessage(sysmsg.optString("content"));

                                // Same annex handling as in parseAll: only a non-empty array of
                                // objects yields images.
                                if (!TextUtils.isEmpty(sysmsg.optString("annex"))) {
                                    JSONArray jsonItemArray = sysmsg.optJSONArray("annex");

                                    if (jsonItemArray != null && jsonItemArray.length() != 0) {
                                        ArrayList<String> imageList = new ArrayList<String>();
                                        for (int index = 0; index < jsonItemArray.length(); index++) {
                                            JSONObject object = jsonItemArray.optJSONObject(index);
                                            if (object != null) {
                                                imageList.add(object.optString("url"));
                                            }
                                        }
                                        sysMsgBean.setImages(imageList);
                                    }
                                }

                                container.items.add(sysMsgBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, since later reads use opt
                // methods or sit inside the per-entry try; items is then an empty list.
                Logger.logError(e.getMessage());
                container.statusCode = 0;
                container.message = "服务器返回数据错误";
            }
        }

        return container;
    }

    /**
     * 解析评论回复消息列表
     */
    private static ResponseBean parseCommentMessages(String response) {

        // Parses comment-reply details with the same status handling and under-10 success flag as
        // parseSystemMessages.
        ResponseBean container = new ResponseBean();

        if (TextUtils.isEmpty(response)) {
            container.statusCode = 0;
            container.message = "网络连接失败";
        } else {

            if (container.items == null) {
                container.items = new LinkedList<>();
            }

            try {
                JSONObject resultObject = new JSONObject(response);

                if (resultObject.optInt("status") != 1) {
                    container.statusCode = resultObject.optInt("status");
                    container.message = resultObject.optString("info");
                } else {
                    JSONArray jsonArray = resultObject.optJSONArray("data");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        container.statusCode = 3;
                        container.message = resultObject.optString("info");
                    } else {

                        if (jsonArray.length() < 10) {
                            container.success = true;
                        }

                        container.statusCode = 1;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // A null element throws inside the per-entry try at the next
                                // dereference, dropping just that entry.
                                JSONObject commentmsg = jsonArray.optJSONObject(i);

                                NoticeBean sysMsgBean = new NoticeBean();

                                sysMsgBean.setType(2);

                                // Without a "userinfo" object the entry is still added, but with
                                // no title and no user.
                                JSONObject userObject = commentmsg.optJSONObject("userinfo");
                                if (userObject != null) {
                                    UserBean user = new UserBean();
                                    user.setUserId(userObject.optString("id"));
                                    user.setAvatarUrl(userObject.optString("headimg"));
                                    // The name is read from the key "usernmae" exactly as written.
                                    // The nickname is stored in the nickname field on the next
                                    // lines.
                                    user.setName(userObject.optString("usernmae"));
                                    sysMsgBean.setTitle(user.getName());
                                    user.setNickname(userObject.optString("nickname"));
                                    sysMsgBean.setUser(user);
                                }
                                // Unlike the other parsers, the bean id comes from "relationid"
                                // and the source from "weburl".
                                sysMsgBean.setId(commentmsg.optInt("relationid"));
                                sysMsgBean.setTime(commentmsg.optString("add_time"));
                                sysMsgBean.setSource(commentmsg.optString("weburl"));

                                // The entry's numeric "type" goes into position and its text into
                                // comment; these entries get no message text.
                                sysMsgBean.position = commentmsg.optInt("type");
                                sysMsgBean.comment = commentmsg.optString("comment");

                                container.items.add(sysMsgBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Only reachable when the reply is not valid JSON; items is then an empty list.
                Logger.logError(e.getMessage());
                container.statusCode = 0;
                container.message = "服务器返回数据错误";
            }
        }

        return container;
    }

    /**
     * Parses the new-follower detail list with the same status rules, empty-list handling and
     * under-10 success flag as the other detail parsers.
     */
    private static ResponseBean parseNewFriends(String response) {

        ResponseBean container = new ResponseBean();

        if (TextUtils.isEmpty(response)) {
            container.statusCode = 0;
            container.message = "网络连接失败";
        } else {

            if (container.items == null) {
                container.items = new LinkedList<>();
            }

            try {
                JSONObject resultObject = new JSONObject(response);

                if (resultObject.optInt("status") != 1) {
                    container.statusCode = resultObject.optInt("status");
                    container.message = resultObject.optString("info");
                } else {
                    JSONArray jsonArray = resultObject.optJSONArray("data");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        container.statusCode = 3;
                        container.message = resultObject.optString("info");
                    } else {

                        if (jsonArray.length() < 10) {
                            container.success = true;
                        }

                        container.statusCode = 1;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject newfriends = jsonArray.optJSONObject(i);

                                NoticeBean sysMsgBean = new NoticeBean();

                                // Detail entries use type 33, while the new-follower summary card
                                // in parseAll uses 6.
                                sysMsgBean.setType(33);

                                UserBean user = new UserBean();
                                // The same "id" value becomes the user id as text and, below, the
                                // bean id as an int (0 if not numeric).
                                user.setUserId(newfriends.optString("id"));
                                user.setAvatarUrl(newfriends.optString("userpic"));
                                user.setName(newfriends.optString("user_name"));
                                sysMsgBean.setTitle(user.getName());
                                // nickname is filled with the user name, not with a nickname value.
                                user.setNickname(user.getName());
                                sysMsgBean.setUser(user);
                                // Unlike the summary card, the message is the entry's own
                                // "content", with no suffix added.
                                sysMsgBean.setMessage(newfriends.optString("content"));
                                sysMsgBean.setId(newfriends.optInt("id"));
                                sysMsgBean.setTime(newfriends.optString("add_time"));


                                container.items.add(sysMsgBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Reached only when the reply is not valid JSON, since every later read uses opt
                // methods or sits in the per-entry try; items is then an empty list.
                Logger.logError(e.getMessage());
                container.statusCode = 0;
                container.message = "服务器返回数据错误";
            }
        }

        return container;
    }

}
