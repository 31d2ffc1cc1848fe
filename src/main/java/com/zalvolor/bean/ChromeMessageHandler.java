/*
 * Handler that CustomWebChromeClient creates and posts its orientation-toggle Runnables to;
 * messages get only the base Handler handling.
 */
package com.zalvolor.bean;

import android.os.Handler;
import android.os.Message;

final class ChromeMessageHandler extends Handler {

	final CustomWebChromeClient chromeClient;

	ChromeMessageHandler(CustomWebChromeClient cutomclient) {
		chromeClient = cutomclient;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
