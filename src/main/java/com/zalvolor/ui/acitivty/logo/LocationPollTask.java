/*
 * Checks userProfile every 100 ms on AdActivity's own thread. The first failure sends what 4
 * (replay the saved ad) and the first position with both coordinates nonzero sends what 2 (fresh
 * request); either one ends the loop, as does an interrupt from the countdown.
 */
package com.zalvolor.ui.acitivty.logo;

final class LocationPollTask implements Runnable {

	final AdActivity activity;

	LocationPollTask(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
					// 定位失败时改用缓存的广告
					if (activity.userProfile.locationFailed) {
						activity.dataHandler.sendEmptyMessage(4);
						break;
					} else if (activity.userProfile.getLatitude() != 0.0
							&& activity.userProfile.getLongitude() != 0.0) {
						activity.dataHandler.sendEmptyMessage(2);
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Interrupted by the countdown's end: stop polling.
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
