/*
 * Mirrors pager swipes back onto the near-by tabs: the selected page's tab gets selectedColor and
 * is checked, and the other two get unselectedColor. Checking a RadioButton in its group fires
 * LifeNearByCheckedChangeListener, which applies the same colours and asks for the same pager item
 * again.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class LifeNearByPageChangeListener implements OnPageChangeListener {
	final LifeNearByActivity activity;

	LifeNearByPageChangeListener(LifeNearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions outside 0 to 2 change nothing.
		switch (position) {
		case 0:
			activity.firstTab.setTextColor(activity.selectedColor);
			activity.firstTab.setChecked(true);
			activity.thirdTab.setTextColor(activity.unselectedColor);
			activity.secondTab.setTextColor(activity.unselectedColor);
			break;
		case 1:
			activity.firstTab.setTextColor(activity.unselectedColor);
			activity.thirdTab.setTextColor(activity.unselectedColor);
			activity.secondTab.setTextColor(activity.selectedColor);
			activity.secondTab.setChecked(true);
			break;
		case 2:
			activity.firstTab.setTextColor(activity.unselectedColor);
			activity.thirdTab.setTextColor(activity.selectedColor);
			activity.thirdTab.setChecked(true);
			activity.secondTab.setTextColor(activity.unselectedColor);
			break;
		}
	}
}
