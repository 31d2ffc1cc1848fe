/*
 * Sends push registration and removal requests to ApiUrls.androidTokenUrl through HttpHelper, each
 * with a callback from this package that only logs the reply. It also holds the log tag those
 * callbacks share. Binding sends type 1 and unbinding sends type 2. Both set isopen to 1 and send
 * the push appid, channel_id and user_id, plus the app user id as gogouserid.
 */
package com.zalvolor.bean.push;

import android.content.Context;
import android.text.TextUtils;

import com.a.a.a.i;
import com.zalvolor.ApiUrls;
import com.zalvolor.bean.HttpHelper;
import com.zalvolor.bean.support.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushBinder {

	public static String tag = "PushBindConfig";

	/**
	 * The push ids come from the config stored in UserSession. An empty userId, an empty config,
	 * or a config without userId sends nothing, and a config that is not JSON throws JSONException
	 * to the caller.
	 */
	public static void unbindPush(String userId) throws JSONException {
		if (!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(UserSession.getPushConfig()))
		{
			JSONObject push = new JSONObject(UserSession.getPushConfig());
			String appid = push.optString("appId");
			String channel_id = push.optString("channelId");
			String user_id = push.optString("userId");
			if (!TextUtils.isEmpty(user_id)) {
				i params = new i();
				params.put("type", "2");
				params.put("appid", appid);
				params.put("channel_id", channel_id);
				params.put("user_id", user_id);
				params.put("gogouserid", userId);
				params.put("isopen", "1");
				UnbindUserIdCallback callback = new UnbindUserIdCallback();
				HttpHelper.sendRequest(ApiUrls.androidTokenUrl, params, callback);
			}
		}
	}


	public static void bindPush(Context context, String userId, String token) throws JSONException {
	    if(!TextUtils.isEmpty(token)&&context!=null){
	    	// The token argument is itself the push config JSON, and all three ids must be
	    	// non-empty before anything is sent.
	    	JSONObject push = new JSONObject(token);
			String appid = push.optString("appId");
			String channel_id = push.optString("channelId");
			String user_id = push.optString("userId");

			if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(channel_id)) {

				i params = new i();
				params.put("type", "1");
				params.put("appid", appid);
				params.put("channel_id", channel_id);
				params.put("user_id", user_id);
				params.put("gogouserid", userId);
				params.put("isopen", "1");
				BindUserIdCallback callback = new BindUserIdCallback();
				HttpHelper.sendRequest(ApiUrls.androidTokenUrl, params, callback);

			}
	    }
	}

	public static void bindPushWithUser(Context context, String gogoUserId,
			String appId, String userId, String channelId) {

		if (context != null && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId)) {

			// An empty gogoUserId becomes -1, so the request is still sent without an app user id.
			if (TextUtils.isEmpty(gogoUserId)) {
				gogoUserId = "-1";
			}

			i params = new i();
			params.put("type", "1");
			params.put("appid", appId);
			params.put("channel_id", channelId);
			params.put("user_id", userId);
			params.put("gogouserid", gogoUserId);
			params.put("isopen", "1");
			BindPushCallback callback = new BindPushCallback();
			HttpHelper.sendRequest(ApiUrls.androidTokenUrl, params, callback);
		}

	}
}
