/*
 * Handler bound to the business detail activity that hands every message to the default Handler
 * behaviour and does nothing else.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Handler;
import android.os.Message;

final class BusinessDetailHandler extends Handler {
	final LifeFoodBusinessDetailActivity activity;

	BusinessDetailHandler(LifeFoodBusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
