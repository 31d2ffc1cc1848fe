package com.zalvolor.ui.acitivty.tabhost;

import android.content.Intent;
import android.os.Bundle;

/**
 * Opens SystemMessageActivity with type 32 and the message-center title.
 */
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
		Intent intent = new Intent().setClassName(activity, "com.zalvolor.ui.acitivty.SystemMessageActivity");
		intent.putExtra("data", b);
		activity.startActivity(intent);
	}
}
