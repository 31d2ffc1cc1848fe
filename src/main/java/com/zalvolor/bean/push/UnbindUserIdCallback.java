/*
 * Logs the outcome of the unbind request sent by PushBinder.unbindPush. Unlike the bind callbacks,
 * only status 3 counts as success here.
 */
package com.zalvolor.bean.push;

import com.a.a.a.f;
import com.zalvolor.bean.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class UnbindUserIdCallback extends f {

	@Override
	public final void a(Throwable error, String content) {
		super.a(error, content);
		Logger.warn(PushBinder.tag, "解除绑定推送user_id失败！");
	}

	@Override
	public final void onSuccess(final String content) {
		super.onSuccess(content);

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			if (jsonObject.optInt("status") == 3) {
				Logger.info(PushBinder.tag, content);
				Logger.info(PushBinder.tag, "解除绑定推送user_id成功！");
			} else {
				Logger.warn(PushBinder.tag, "解除绑定推送user_id失败！");

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.warn(PushBinder.tag, "解除绑定推送user_id失败！");
			Logger.info(PushBinder.tag, content);
		}

	}
}
