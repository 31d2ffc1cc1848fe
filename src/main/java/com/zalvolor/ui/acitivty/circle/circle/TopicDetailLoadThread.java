/*
 * Background thread that calls the user profile's checkCity(false) up to ten times, one second
 * apart. The first SCUCESS result posts an empty message with what 4 to the activity's handler and
 * ends the loop.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import com.zalvolor.bean.CityCheckResult;

final class TopicDetailLoadThread extends Thread {

	final CircleTopicDetailActivity activity;

	TopicDetailLoadThread(CircleTopicDetailActivity act) {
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
					// A sleep follows every failed check, including the tenth. If all ten checks
					// fail, no message is posted. An interrupt is printed, and the loop keeps
					// going.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
