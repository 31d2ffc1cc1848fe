/*
 * Handler used as MainTabhostActivity.mHandler for posted Runnables, which run on the main thread;
 * handleMessage only defers to Handler.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.os.Handler;
import android.os.Message;

final class TabHandler extends Handler {

	TabHandler(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
