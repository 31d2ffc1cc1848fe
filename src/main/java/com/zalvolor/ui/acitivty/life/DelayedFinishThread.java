/*
 * A background thread that sleeps 1500 ms and then finishes the coupon activity through the loader
 * callbacks. If it is interrupted, it prints the trace and skips the finish.
 */
package com.zalvolor.ui.acitivty.life;

final class DelayedFinishThread extends Thread {
	final CouponLoaderCallbacks loaderCallbacks;

	DelayedFinishThread(CouponLoaderCallbacks loaderCallbacks) {
		this.loaderCallbacks = loaderCallbacks;
	}

	@Override
	public final void run() {
		try {
			sleep(1500L);
			loaderCallbacks.activity.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
