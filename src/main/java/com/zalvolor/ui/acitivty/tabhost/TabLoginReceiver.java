/*
 * Maps the login-success, logout and coming-soon broadcast actions to LoginSuccessTask, LogoutTask
 * and ComingSoonTask. It posts each onto the static MainTabhostActivity.mHandler, so the tab
 * change runs on that handler's thread rather than inside onReceive. Only onCreate sets mHandler,
 * so this depends on the activity having been created.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TabLoginReceiver extends BroadcastReceiver {

	public TabLoginReceiver(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.zalvolor.login_scu")) {
			MainTabhostActivity.mHandler.post(new LoginSuccessTask(this));
		}
		if (intent.getAction().equals("com.zalvolor.login_out")) {
			MainTabhostActivity.mHandler.post(new LogoutTask(this));
		}
		if (intent.getAction().equals("com.zalvolor.coming_soon_out")) {
			MainTabhostActivity.mHandler.post(new ComingSoonTask(this));
		}
	}
}
