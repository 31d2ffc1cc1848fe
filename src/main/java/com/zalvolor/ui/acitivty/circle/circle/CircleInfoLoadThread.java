/*
 * Background thread that calls the user profile's checkCity(false) up to ten times, one second
 * apart. On the first SCUCESS result it posts an empty message with what 4 to the activity's
 * handler and stops.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import com.zalvolor.bean.CityCheckResult;

final class CircleInfoLoadThread extends Thread {

	final CircleInfoActivity activity;

	CircleInfoLoadThread(CircleInfoActivity act) {
		super();
		activity = act;
	}

	@Override
	public void run() {
		for (int i = 0; i < 10; i++) {
			if (activity.userProfile.checkCity(false) == CityCheckResult.SCUCESS) {
				activity.mHandler.sendEmptyMessage(4);
				break;
			} else {
				try {
					// A sleep also follows the tenth failed check. If every check fails, no
					// message is sent. An interrupt is only printed, and the loop continues.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
