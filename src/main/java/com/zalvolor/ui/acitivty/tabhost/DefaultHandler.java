/*
 * Handler that passes every message to the base Handler.handleMessage and adds no handling of its
 * own.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.os.Handler;
import android.os.Message;

final class DefaultHandler extends Handler {


	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
