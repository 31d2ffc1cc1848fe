/*
 * Forwards a received broadcast to the main tab activity as a fresh start.
 */
package com.zalvolor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

/**
 * 应用在前台时点击推送通知: 以推送的action和数据打开主界面, 与应用不在前台时相同.
 */
public final class PushBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent main = new Intent(intent);
		main.setClass(context, MainTabhostActivity.class);
		// NEW_TASK is required to start an activity from a receiver's context; setFlags replaces
		// any flags copied from the incoming intent.
		main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(main);
	}
}
