/*
 * Switches the receiver's activity to tab 1 when TabReceiver posts it for the logout broadcast.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class LogoutSelectTask implements Runnable {

	LogoutSelectTask(TabReceiver r) {
		receiver = r;
	}

	final TabReceiver receiver;

	@Override
	public final void run() {
		receiver.activity.selectTab(1);
	}
}
