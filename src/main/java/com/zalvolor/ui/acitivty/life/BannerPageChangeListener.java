/*
 * Keeps the detail activity's banner caption and dot row in step with the pager. On each selected
 * page it records the index, shows the matching photo name and redraws the dots.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

final class BannerPageChangeListener implements OnPageChangeListener {
	final LifeFoodBusinessDetailActivity activity;

	BannerPageChangeListener(LifeFoodBusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int page) {
		// Stored here so BannerRotateTask advances from the page the user swiped to, not from a
		// stale index.
		activity.pageIndex = page;
		activity.titleView.setText(activity.photoNames[page]);
		// Every child of dotLayout is cast to TextView. The selected dot gets ○ and all others ●,
		// so with 3 dots and page 1 the row reads ●○●.
		for (int i = 0; i < activity.dotLayout.getChildCount(); i++) {
			((TextView) activity.dotLayout.getChildAt(i)).setText(i == page ? "○" : "●");
		}
	}
}
