/*
 * Handles two custom actions: storing the bind ids and binding them to the session user, or
 * turning a message into a notification. Other actions are ignored.
 */
package com.zalvolor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvolor.bean.push.PushBinder;
import com.zalvolor.bean.push.PushNotifier;
import com.zalvolor.bean.support.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务的接收器(G9): 绑定成功(ACTION_BIND: appId, userId, channelId)时保存推送id并在服务器上
 * 绑定当前用户; 收到消息(ACTION_MESSAGE: message)时显示通知. 推送服务的替身不发送任何广播.
 */
public final class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_BIND = "com.zalvolor.push.BIND";

	public static final String ACTION_MESSAGE = "com.zalvolor.push.MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_BIND.equals(intent.getAction())) {
			String appId = intent.getStringExtra("appId");
			String userId = intent.getStringExtra("userId");
			String channelId = intent.getStringExtra("channelId");
			try {
				// A missing extra is null, and JSONObject.put with a null value leaves that key
				// out of the stored config.
				JSONObject config = new JSONObject();
				config.put("appId", appId);
				config.put("channelId", channelId);
				config.put("userId", userId);
				UserSession.setPushConfig(config.toString());
			} catch (JSONException e) {
				// A JSON failure is only logged, and the server bind below runs regardless.
				e.printStackTrace();
			}
			// Passes the user id the session holds at this moment; the three push ids come from
			// the intent, not from the stored config.
			PushBinder.bindPushWithUser(context, UserSession.getUserId(), appId, userId, channelId);
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			new PushNotifier(context).showPush(intent.getStringExtra("message"));
		}
	}
}
