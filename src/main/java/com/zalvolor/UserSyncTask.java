/*
 * A Runnable that holds a GoGoApp; its run walks the app's listeners collection.
 */
package com.zalvolor;

import com.zalvolor.entities.UserBean;

final class UserSyncTask implements Runnable {
	final GoGoApp app;

	UserSyncTask(GoGoApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		for (Object listener : app.listeners) {
			UserBean user = this.app.currentUser;
		}
	}
}
