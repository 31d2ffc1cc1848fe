/*
 * Polls the profile's location check up to ten times, one second apart, posting message 4 to the
 * activity's handler on the first success; after ten failures nothing is sent.
 */
package com.zalvolor.ui.acitivty.home;

import com.zalvolor.bean.CityCheckResult;

final class LocationWaitThread extends Thread {
	final GoGoHomePageActivity activity;
	
	LocationWaitThread(GoGoHomePageActivity homePageActivity) {
		activity = homePageActivity;
	}
	
	public final void run() {
		for (int i=0; i<10; i += 1) {
			if (activity.userProfile.checkLocation(false) == CityCheckResult.SCUCESS) {
				activity.mHandler.sendEmptyMessage(4);
				break;
			} else {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
