/*
 * Handles the update-check reply as an HTTP callback: success passes the text to deliver, and
 * failure sends what 19. deliver is also called directly by UpdateLoaderCallbacks, so both request
 * paths share one parser.
 */
package com.zalvolor.bean;

import android.os.Message;

import com.a.a.a.f;
import com.zalvolor.entities.FilterBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新的回复 {status, info, data:{version, content, url, force}}: status 1 且有 data 为有新版本
 * (what 1), 否则已是最新版本(what 18); 请求失败或回复无法解析为 what 19.
 */
final class UpdateResponseHandler extends f {

	private final UpdateChecker owner;

	UpdateResponseHandler(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		deliver(owner, content);
	}

	@Override
	public void a(Throwable error, String content) {
		// The base handling runs first; after it, the owner always gets what 19.
		super.a(error, content);
		owner.mHandler.sendEmptyMessage(19);
	}

	static void deliver(UpdateChecker owner, String content) {
		// The message starts as what 19, so if parsing throws JSONException the failure code is
		// what gets sent.
		Message message = owner.mHandler.obtainMessage(19);
		try {
			JSONObject json = new JSONObject(content);
			JSONObject data = json.optJSONObject("data");
			if (json.optInt("status") == 1 && data != null) {
				// The update details are carried in a FilterBean: value holds the version, unit
				// the release notes, label the download url, and enabled the force flag. optString
				// gives "" for any missing field.
				FilterBean info = new FilterBean();
				info.value = data.optString("version");
				info.unit = data.optString("content");
				info.label = data.optString("url");
				// For example, "force":1 gives enabled true; 0 or a missing key gives false.
				info.enabled = data.optInt("force") == 1;
				message.what = 1;
				message.obj = info;
			} else {
				// A reply with status 1 but no data object also counts as up to date (what 18).
				message.what = 18;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.mHandler.sendMessage(message);
	}
}
