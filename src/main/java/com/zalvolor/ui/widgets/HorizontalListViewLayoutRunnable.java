/*
 * Runnable that requests a new layout of the list, so a relayout can be posted to run later.
 */
package com.zalvolor.ui.widgets;

final class HorizontalListViewLayoutRunnable implements Runnable {

	HorizontalListViewLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	public final void run() {
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
