/*
 * Deferred start-up work for MainTabhostActivity, posted 5000 ms after onCreate and also run
 * directly by initApp. For a logged-in user not yet registered for push, it starts the Baidu push
 * service, enables location-based push and sets one encrypted location tag. It then creates or
 * reuses the activity's UpdateChecker and runs a check. For a logged-in user it also requests the
 * user-center data, and ProfileResponseHandler handles the reply.
 */
package com.zalvolor.ui.acitivty.tabhost;

import com.a.a.a.i;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.CipherConfig;
import com.zalvolor.bean.DesCipher;
import com.zalvolor.bean.HttpHelper;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.UpdateChecker;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

final class PushInitTask implements Runnable {

	PushInitTask(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void run() {
		// Any exception in push setup is printed and swallowed, so the update check and profile
		// request still run.
		try {
			if (UserSession.isLoggedIn() && !UserSession.isPushRegistered()) {
				Logger.info(activity.tag, "启动百度推送");
				// Push: 以apikey的方式登录
				PushManager.startWork(activity, 0, "YOUR_BAIDU_PUSH_API_KEY");
				// Push: 如果想基于地理位置推送，可以打开支持地理位置的推送的开关
				PushManager.enableLbs(activity.getApplicationContext());

				List<String> m_tagList = new ArrayList<String>();
				// The tag text has the form {1,<location tag>}, and only its DesCipher encryption
				// under CipherConfig.aesKey is sent.
				StringBuffer tagValue = new StringBuffer().append("{1,").append(ScreenUtils.getLocationTag(activity))
						.append("}");
				m_tagList.add(DesCipher.encrypt(CipherConfig.aesKey, tagValue.toString()));
				PushManager.setTags(activity, m_tagList);

				PushSettings.enableDebugMode(activity, Logger.debugEnabled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// loader lives on the activity, so repeated runs reuse one checker.
		if (activity.loader == null) {
			activity.loader = new UpdateChecker(activity, ScreenUtils.getChannel(activity));
		}
		activity.loader.checkUpdate(false);
		// 获取用户基本信息
		if (GoGoApp.getInstance().isLoggedIn()) {
			i params = new i();
			params.put("userid", UserSession.getUserId());
			HttpHelper.sendRequest(ApiUrls.userCenterUrl, params, new ProfileResponseHandler(activity));
		}

	}
}
