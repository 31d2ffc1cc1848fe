/*
 * Handles MainTabhostActivity.mainHandler's message codes in dispatchMessage. Code 1 asks
 * HttpService for the logged-in user's info, passing mainHandler itself as the handler argument.
 * Code 2 opens ShakeActivity from mContext. Other codes are dropped, and because dispatchMessage
 * is overridden, Runnables posted to this handler are not run.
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

final class MessageDispatchHandler extends Handler {
    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 获取用户基本信息
                if (GoGoApp.getInstance().isLoggedIn()) {
                    String userId = UserSession.getUserId();
                    HttpService.getUserInfo(userId, MainTabhostActivity.mainHandler);
                }
                break;
            case 2:
                IntentHelper.startActivityWithData((Activity) MainTabhostActivity.mContext, null,
                        ShakeActivity.class, -1);
                break;
            default:
                break;
        }
    }
}
