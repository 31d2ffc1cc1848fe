/*
 * Runnable that advances the banner one page, wrapping after the last, and posts a message so that
 * BannerHandler applies the change.
 */
package com.zalvolor.ui.acitivty.life;

final class BannerRotateTask implements Runnable {
	final LifeFoodBusinessDetailActivity activity;

	BannerRotateTask(LifeFoodBusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		synchronized (activity.viewPager) {
			// With 3 photos, index 2 becomes 0. An empty photoViews makes the modulo throw
			// ArithmeticException.
			activity.pageIndex = (activity.pageIndex + 1) % activity.photoViews.size();
			activity.handler.obtainMessage().sendToTarget();
		}
	}
}
