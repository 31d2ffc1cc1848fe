/*
 * Logs the outcome of the push binding request sent by PushBinder.bindPushWithUser. A failure
 * callback, a reply that fails to parse, or a status other than 1 or 2 logs a warning.
 */
package com.zalvolor.bean.push;

import com.a.a.a.f;
import com.zalvolor.bean.Logger;

import org.json.JSONObject;

final class BindPushCallback extends f {

	@Override
	public final void a(final Throwable error, final String content) {
		super.a(error, content);
		Logger.warn(PushBinder.tag, "绑定推送失败！");
	}

	@Override
	public final void onSuccess(final String content) {
		super.onSuccess(content);
		Logger.verbose(PushBinder.tag, content);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			// Status 1 and status 2 both count as success. A missing status reads as 0 and warns.
			if (jsonObject.optInt("status") == 1||jsonObject.optInt("status") == 2) {
				Logger.info(PushBinder.tag, content);
				Logger.info(PushBinder.tag, "绑定推送成功！");
			} else {
				Logger.warn(PushBinder.tag, "绑定推送失败！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn(PushBinder.tag, "绑定推送失败！");

		}

	}
}
