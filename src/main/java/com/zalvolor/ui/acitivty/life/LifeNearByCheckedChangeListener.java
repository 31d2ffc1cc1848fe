/*
 * Keeps the three near-by tabs and the view pager in step when a radio button is checked. The
 * checked tab gets selectedColor, the other two get unselectedColor, and the pager moves to page
 * 0, 1 or 2. LifeNearByPageChangeListener does the reverse when a page is swiped.
 */
package com.zalvolor.ui.acitivty.life;

import android.widget.RadioGroup;

import com.zalvolor.R;

final class LifeNearByCheckedChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final LifeNearByActivity activity;

	LifeNearByCheckedChangeListener(LifeNearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radio_hot) {
			activity.firstTab.setTextColor(activity.selectedColor);
			activity.thirdTab.setTextColor(activity.unselectedColor);
			activity.secondTab.setTextColor(activity.unselectedColor);
			activity.viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.radio_circle) {
			activity.firstTab.setTextColor(activity.unselectedColor);
			activity.thirdTab.setTextColor(activity.unselectedColor);
			activity.secondTab.setTextColor(activity.selectedColor);
			activity.viewPager.setCurrentItem(1);
		} else if (checkedId == R.id.radio_people) {
			activity.firstTab.setTextColor(activity.unselectedColor);
			activity.thirdTab.setTextColor(activity.selectedColor);
			activity.secondTab.setTextColor(activity.unselectedColor);
			activity.viewPager.setCurrentItem(2);
		}
		// checkedId is also tried as a child index of tabGroup; when a child exists at that index,
		// the pager is moved to that index after the switch above.
		if (activity.tabGroup.getChildAt(checkedId) == null) {
		} else {
			activity.viewPager.setCurrentItem(checkedId);
		}
	}
}
