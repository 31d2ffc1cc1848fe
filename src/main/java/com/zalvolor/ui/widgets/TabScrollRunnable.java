/*
 * Smoothly scrolls the tab strip so a tab is centered, then clears the indicator's pending scroll.
 */
package com.zalvolor.ui.widgets;

import android.view.View;

final class TabScrollRunnable implements Runnable {
	private final View tabView;
	final TabLineIndicator tabIndicator;

	TabScrollRunnable(TabLineIndicator tabIndicator, View tabView) {
		this.tabIndicator = tabIndicator;
		this.tabView = tabView;
	}

	public final void run() {
		int i = this.tabView.getLeft();
		int j = this.tabIndicator.getWidth();
		int k = this.tabView.getWidth();
		int l = j - k;
		int m = l / 2;
		int n = i - m;
		// For example, a tab with left 400 in a 360-wide strip and 120 wide scrolls to 400 - 120 =
		// 280.
		this.tabIndicator.smoothScrollTo(n, 0);
		TabLineIndicator.clearPendingScroll(this.tabIndicator);
	}
}
