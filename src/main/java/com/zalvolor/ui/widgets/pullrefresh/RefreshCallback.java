package com.zalvolor.ui.widgets.pullrefresh;

/**
 * Listener of a pull-to-refresh view: a pull down asks for fresh data, a pull up (or a scroll to
 * the end) for the next page.
 */
public interface RefreshCallback {
	void onRefreshStart();

	void onRefreshEnd();
}
