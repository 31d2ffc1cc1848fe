/*
 * Receiver that MainTabhostActivity registers in onCreate; the logout and coming-soon actions each
 * post a task onto mHandler that switches the activity to tab 1. The login-success action is in
 * the registered filter but matches neither check, so it is ignored here.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabReceiver extends BroadcastReceiver {

    TabReceiver(MainTabhostActivity a) {
        activity = a;
    }

    final MainTabhostActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalvolor.login_out")) {
            activity.mHandler.post(new LogoutSelectTask(this));
        }
        if (intent.getAction().equals("com.zalvolor.coming_soon_out")) {
            activity.mHandler.post(new ComingSoonSelectTask(this));
        }
    }
}
