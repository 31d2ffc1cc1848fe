/*
 * Runs MainTabhostActivity.initApp, which executes PushInitTask's start-up work at once on the
 * calling thread.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class InitTask implements Runnable {
	InitTask(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void run() {
		MainTabhostActivity.initApp(activity);
	}
}
