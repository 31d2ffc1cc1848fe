/*
 * Waits 1.5 seconds off the UI thread, then starts LogoActivity and finishes LogoMMActivity; if
 * any exception is thrown, it is printed and neither step runs.
 */
package com.zalvolor.ui.acitivty.logo;

import android.content.Intent;

final class DelayedLaunchTask implements Runnable {
	final LogoMMActivity activity;

	DelayedLaunchTask(LogoMMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1500);
			Intent intent = new Intent(activity.getApplicationContext(),
					LogoActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
