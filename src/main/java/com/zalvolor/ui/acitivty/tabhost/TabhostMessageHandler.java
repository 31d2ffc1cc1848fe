/*
 * Acts on message codes in dispatchMessage. Code 1 requests the logged-in user's info through
 * HttpService, with mUpdateHandler (the same object as mainHandler) as the handler argument. Code
 * 2 opens ShakeActivity from mContext. Other codes and any posted Runnables are not run.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalvolor.GoGoApp;
import com.zalvolor.api.HttpService;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.arownumber.ShakeActivity;

final class TabhostMessageHandler extends Handler {

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// No request is made when nobody is logged in.
			if (GoGoApp.getInstance().isLoggedIn()) {
				String userId = UserSession.getUserId();
				HttpService.getUserInfo(userId, MainTabhostActivity.mUpdateHandler);
			}
			break;
		case 2:
			IntentHelper.startActivityWithData((Activity)MainTabhostActivity.mContext, null, ShakeActivity.class,-1);
			break;

		default:
			break;
		}
	}

}
