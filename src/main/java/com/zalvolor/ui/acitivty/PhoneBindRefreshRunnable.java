/*
 * Wraps the static loadContacts call for one PhoneBindManageActivity, so the contact reload can be
 * posted or scheduled as a Runnable.
 */
package com.zalvolor.ui.acitivty;

final class PhoneBindRefreshRunnable implements Runnable {
	final PhoneBindManageActivity activity;

	PhoneBindRefreshRunnable(PhoneBindManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhoneBindManageActivity.loadContacts(activity);
	}
}
