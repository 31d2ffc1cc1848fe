/*
 * Runnable with the same effect as HideCustomViewTask: it sets landscape unless landscape is
 * already requested, in which case it sets portrait.
 */
package com.zalvolor.bean;

final class ShowCustomViewTask implements Runnable {

	final CustomWebChromeClient chromeClient;

	ShowCustomViewTask(CustomWebChromeClient customclient) {
		chromeClient = customclient;
	}

	// 切换横竖屏
	public void run() {
		if (this.chromeClient.activity.getRequestedOrientation() != 0) {
			this.chromeClient.activity
					.setRequestedOrientation(0);
			return;
		}

		this.chromeClient.activity
				.setRequestedOrientation(1);
	}
}
