/*
 * Keeps the tab radio group in step with the pager: page 0 checks radio_hot and every other page
 * checks radio_newest, while CommentTabCheckListener maps the other way.
 */
package com.zalvolor.ui.acitivty;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.zalvolor.R;

final class CommentPageChangeListener implements OnPageChangeListener {
	final CommentListActivity activity;
	CommentPageChangeListener(CommentListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public final void onPageSelected(int position) {
		if(position == 0)
			activity.menuGroup.check(R.id.radio_hot);
		else
			activity.menuGroup.check(R.id.radio_newest);
	}
}
