/*
 * Page change listener for the order-by pager whose callbacks are all empty, so swiping between
 * pages leaves the order-by radio buttons as they were.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class LifeOrderbyPageChangeListener implements OnPageChangeListener {
	final LifeOrderbyListActivity activity;

	LifeOrderbyPageChangeListener(LifeOrderbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
	}
}
