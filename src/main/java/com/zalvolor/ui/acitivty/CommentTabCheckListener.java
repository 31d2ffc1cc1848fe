/*
 * Moves the comment pager to the page that matches the checked tab, radio_hot to page 0 and
 * radio_newest to page 1, but only when the group has a child at that index; other ids are
 * ignored.
 */
package com.zalvolor.ui.acitivty;

import android.widget.RadioGroup;

import com.zalvolor.R;

final class CommentTabCheckListener implements RadioGroup.OnCheckedChangeListener{
	final CommentListActivity activity;
	CommentTabCheckListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radio_hot) {
			if(activity.menuGroup.getChildAt(0) != null)
				activity.viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.radio_newest) {
			if(activity.menuGroup.getChildAt(1) != null)
				activity.viewPager.setCurrentItem(1);
		}
	}
};
