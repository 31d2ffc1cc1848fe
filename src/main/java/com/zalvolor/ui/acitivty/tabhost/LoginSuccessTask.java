/*
 * Posted by TabLoginReceiver on the login-success broadcast; its run method performs no action.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class LoginSuccessTask implements Runnable {

	LoginSuccessTask(TabLoginReceiver l) {
		receiver = l;
	}

	final TabLoginReceiver receiver;

	@Override
	public final void run() {
	}
}
