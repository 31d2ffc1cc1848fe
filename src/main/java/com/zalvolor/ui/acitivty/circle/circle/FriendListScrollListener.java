/*
 * Scroll listener that records the list's first visible row and visible row count on each scroll.
 * It moves the activity's side bar, when one exists, to the section at the first visible index
 * plus one.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.widget.AbsListView;

final class FriendListScrollListener implements AbsListView.OnScrollListener {
	final SelectFriendActivity activity;
	private int firstVisible;
	private int visibleCount;

	public FriendListScrollListener(final SelectFriendActivity activity) {
		this.activity = activity;
		this.firstVisible = 0;
		this.visibleCount = 0;
	}

	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;
		// Example: with row 4 at the top, `selectSection` receives 5.
		if (this.activity.sideBar != null)
			this.activity.sideBar.selectSection(this.firstVisible + 1);
	}

	public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
	}
}
