/*
 * Handler that keeps its CircleInfoActivity; handleMessage has only a default branch, so every
 * message, including what 4 from CircleInfoLoadThread, ends there and does nothing.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.os.Handler;
import android.os.Message;

final class CircleInfoHandler extends Handler {

	final CircleInfoActivity activity;

	CircleInfoHandler(CircleInfoActivity home) {
		super();
		activity = home;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
