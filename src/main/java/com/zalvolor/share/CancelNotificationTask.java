/*
 * Runnable that removes the notification ShareUtil.showNotification posts under the same id, if a
 * manager was given.
 */
package com.zalvolor.share;

import android.app.NotificationManager;

final class CancelNotificationTask implements Runnable {

	private final NotificationManager nm;

	CancelNotificationTask(NotificationManager nm) {
		this.nm = nm;
	}

	@Override
	public void run() {
		if (nm != null) {
			final int id = 165191050;
			nm.cancel(id);
		}
	}

}
