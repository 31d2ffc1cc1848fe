/*
 * Handler that keeps a reference to its CircleMainActivity; handleMessage has no case labels, so
 * every message does nothing.
 */
package com.zalvolor.ui.acitivty.circle;

import android.os.Handler;
import android.os.Message;

final class CircleMainHandler extends Handler {

	final CircleMainActivity owner;

	CircleMainHandler(CircleMainActivity main) {
		super();
		owner = main;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
