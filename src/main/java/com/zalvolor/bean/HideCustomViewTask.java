/*
 * Runnable that flips the activity's requested orientation: any value other than landscape becomes
 * landscape, and landscape becomes portrait.
 */
package com.zalvolor.bean;

final class HideCustomViewTask implements Runnable {

	final CustomWebChromeClient chromeClient;

	HideCustomViewTask(CustomWebChromeClient customclient) {
		chromeClient = customclient;
	}

	// 切换横竖屏
	public void run() {
		if (chromeClient.activity.getRequestedOrientation() != 0) {
			chromeClient.activity.setRequestedOrientation(0);
			return;
		}
		
		chromeClient.activity.setRequestedOrientation(1);
	}
}
