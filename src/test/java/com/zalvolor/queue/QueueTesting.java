package com.zalvolor.queue;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;

/** The queue tests' signed-in user: the server's seeded user 1001, as a login leaves it. */
final class QueueTesting {

	static void login() {
		UserBean user = GoGoApp.getInstance().getCurrentUser();
		user.setUserId("1001");
		user.setName("果果");
		user.setPhone("13800000001");
		user.setLevel(1);
		UserSession.saveUserId("1001");
	}
}
