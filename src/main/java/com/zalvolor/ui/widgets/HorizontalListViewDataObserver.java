/*
 * Forwards adapter notifications to a HorizontalListView. A change marks the data changed, while
 * an invalidation resets the list. Both clear the pressed child and request a redraw and relayout.
 */
package com.zalvolor.ui.widgets;

import android.database.DataSetObserver;

final class HorizontalListViewDataObserver extends DataSetObserver {

	HorizontalListViewDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	public final void onChanged() {
		HorizontalListView.markDataChanged(listView);
		HorizontalListView.resetDataNotification(listView);
		listView.releasePressedChild();
		listView.invalidate();
		listView.requestLayout();
	}

	public final void onInvalidated() {
		HorizontalListView.resetDataNotification(listView);
		listView.releasePressedChild();
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
