/*
 * Opens SystemMessageActivity through IntentHelper with a bundle holding type 32 and the title
 * "message center"; MainTabhostActivity posts it one second after a push launch.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.os.Bundle;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.SystemMessageActivity;

final class MessageCenterTask implements Runnable {

	MessageCenterTask(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void run() {
		Bundle b = new Bundle();
		b.putInt("type", 32);
		b.putString("title", "消息中心");
		IntentHelper.startActivityWithData(activity, b,
				SystemMessageActivity.class, -1);
	}
}
