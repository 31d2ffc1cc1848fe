/*
 * Background thread that checks the user's location once a second, up to ten times. On the first
 * success it sends message 4 to activity.mHandler; otherwise it ends silently after about ten
 * seconds.
 */
package com.zalvolor.ui.acitivty.erverday;

import com.zalvolor.bean.CityCheckResult;

final class WaitForLocationThread extends Thread {

	final EveryDayListActivity activity;

	WaitForLocationThread(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void run() {

		int i = 0;
		while (true) {
			if (i >= 10) {
				return;
			}
			if (activity.userProfile.checkLocation(false) == CityCheckResult.SCUCESS) {
				activity.mHandler.sendEmptyMessage(4);
				return;
			}
			try {
				// An interrupt only cuts one wait short; the attempt still counts toward the ten.
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			i += 1;
		}
	}
}
