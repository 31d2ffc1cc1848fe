/*
 * Logs the outcome of the user id binding request sent by PushBinder.bindPush. It warns on a
 * failure callback, an unparseable reply, or any status but 1 or 2.
 */
package com.zalvolor.bean.push;

import com.a.a.a.f;
import com.zalvolor.bean.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class BindUserIdCallback extends f {

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		Logger.warn(PushBinder.tag, "绑定推送user_id失败！");

	}

	@Override
	public final void onSuccess(final String content) {
		super.onSuccess(content);
		Logger.verbose(PushBinder.tag, content);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			if (jsonObject.optInt("status") == 1||jsonObject.optInt("status") == 2) {
				Logger.info(PushBinder.tag, content);
				Logger.info(PushBinder.tag, "绑定推送user_id成功！");
			} else {
				Logger.warn(PushBinder.tag, "绑定推送user_id失败！");

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.warn(PushBinder.tag, "绑定推送user_id失败！");

		}

	}
}
