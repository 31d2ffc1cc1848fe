/*
 * Turns tab selections into page changes: the four radio ids map, in order, to pages 0 to 3 of the
 * activity's pager, and any other id is ignored.
 */
package com.zalvolor.ui.acitivty.life.newlife;

import android.widget.RadioGroup;

import com.zalvolor.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final LifeMainActivity activity;

	TabCheckedListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_youxiang:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.radio_temai:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.radio_shopping:
			activity.viewPager.setCurrentItem(2);
			break;
		case R.id.radio_service:
			activity.viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}
}
