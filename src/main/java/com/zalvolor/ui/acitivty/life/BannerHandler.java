/*
 * Handler that moves the detail activity's banner pager to its stored pageIndex whenever any
 * message arrives. The page change runs on the thread of this handler's looper.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
	final LifeFoodBusinessDetailActivity activity;

	BannerHandler(LifeFoodBusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(activity.pageIndex);
	}
}
