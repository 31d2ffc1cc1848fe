/*
 * Switches the ranking pager between its two pages when one of the two order-by radio buttons is
 * checked. The checked button is coloured white and the other black. The buttons are read as the
 * first two children of orderGroup, so the layout must keep them in that order.
 */
package com.zalvolor.ui.acitivty.life;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.R;

final class LifeOrderbyCheckedChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	final LifeOrderbyListActivity activity;

	LifeOrderbyCheckedChangeListener(LifeOrderbyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb_hot = (RadioButton) activity.orderGroup.getChildAt(0);
		RadioButton rb_say = (RadioButton) activity.orderGroup.getChildAt(1);

		int sColor = activity.mContext.getResources().getColor(
				R.color.white);
		int uColor = activity.mContext.getResources().getColor(
				R.color.black);

		if (checkedId == R.id.rb_hot) {
			rb_hot.setTextColor(sColor);
			rb_say.setTextColor(uColor);
			activity.contentPager.setCurrentItem(0);
		} else if (checkedId == R.id.rb_say) {
			rb_hot.setTextColor(uColor);
			rb_say.setTextColor(sColor);
			activity.contentPager.setCurrentItem(1);
		}

		// When checkedId is also a valid child index of orderGroup, the pager is moved to that
		// index as well; otherwise the method ends after the switch above.
		if (activity.orderGroup.getChildAt(checkedId) == null) {
			return;
		}
		activity.contentPager.setCurrentItem(checkedId);
	}

}
