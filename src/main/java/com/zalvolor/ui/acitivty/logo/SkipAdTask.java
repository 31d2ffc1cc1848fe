/*
 * Posted once, one second after AdActivity starts, to send the first countdown tick.
 */
package com.zalvolor.ui.acitivty.logo;

final class SkipAdTask implements Runnable {

	final AdActivity activity;

	SkipAdTask(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 倒计时
		activity.mHandler.sendEmptyMessage(1);
	}
}
