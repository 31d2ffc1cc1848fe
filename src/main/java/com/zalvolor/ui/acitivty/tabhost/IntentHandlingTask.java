/*
 * Hands the activity's current intent to handlePush, which opens the message center after one
 * second for a logged-in push launch.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class IntentHandlingTask implements Runnable {
	IntentHandlingTask(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void run() {
		MainTabhostActivity.handlePush(activity.getIntent());
	}
}
