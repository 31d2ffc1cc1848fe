/*
 * Moves the hall ViewPager when a tab button is checked: rb_focus selects page 0 and rb_newest
 * selects page 1, matching the order in which CircleHallFragmentActivity adds its fragments. Any
 * other id leaves the pager where it is.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.widget.RadioGroup;

import com.zalvolor.R;

final class HallCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
	final CircleHallFragmentActivity activity;

	HallCheckChangeListener(CircleHallFragmentActivity main) {
		activity = main;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_focus:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.rb_newest:
			activity.viewPager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}
}
