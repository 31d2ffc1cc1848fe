/*
 * Selects the clicked tab in the TabLineIndicator, first notifying the listener when the tab
 * differs from the current one.
 */
package com.zalvolor.ui.widgets;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	TabClickListener(TabLineIndicator tabIndicator) {
		this.tabIndicator = tabIndicator;
	}

	public final void onClick(View v) {
		// Because of this cast, only TabView instances may carry this listener.
		TabView tabView = (TabView) v;
		int curIndex = tabIndicator.currentIndex;
		int newIndex = tabView.getIndex();
		if (curIndex != newIndex && tabIndicator.tabReselectedListener != null) {
			tabIndicator.tabReselectedListener.onTabSelected(newIndex);
		}
		tabIndicator.setCurrentItem(newIndex);
	}

	final TabLineIndicator tabIndicator;
}
