/*
 * A second Handler tied to GoGoActivity; its handleMessage only calls the base implementation and
 * adds no message handling.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;

final class GoGoActivitySecondaryHandler extends Handler{
	final GoGoActivity activity;
	GoGoActivitySecondaryHandler(GoGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
};
