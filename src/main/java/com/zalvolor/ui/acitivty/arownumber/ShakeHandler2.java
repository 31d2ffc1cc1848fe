/*
 * Handles two message codes for the shake screen. Code 1 asks the server for the logged-in user's
 * info, with the reply sent to the activity's shareHandler. Code 2 shows a loading prompt and
 * calls resetLoader with 1.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Handler;
import android.os.Message;

import com.zalvolor.GoGoApp;
import com.zalvolor.api.HttpService;
import com.zalvolor.bean.support.UserSession;

final class ShakeHandler2 extends Handler {

	final ShakeActivity activity;

	ShakeHandler2(ShakeActivity shakeActivity) {
		activity = shakeActivity;
	}

	/**
	 * Overriding dispatchMessage itself means posted Runnables and any Handler.Callback never run
	 * through this handler.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
        int i = msg.what;
        switch(i) {
            default:return;
            case 1:
                // With nobody logged in, code 1 is dropped and no request is made.
                if(GoGoApp.getInstance().isLoggedIn()) {
                    HttpService.getUserInfo(UserSession.getUserId(), activity.shareHandler);
                    return;
                }
                break;
            case 2:
                activity.showLoading("加载中...");
                activity.resetLoader(1);
                return;
        }
	}
}
