package com.zalvolor.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the animation steps that Switch.postToHandler sends (what 1000, the step in obj).
 */
final class SwitchHandler extends Handler {

	SwitchHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
