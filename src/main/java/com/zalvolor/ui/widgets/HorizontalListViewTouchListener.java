/*
 * Passes every touch event to the list's gesture detector and returns its result as whether the
 * event was consumed.
 */
package com.zalvolor.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewTouchListener implements View.OnTouchListener {

	HorizontalListViewTouchListener(HorizontalListView listView) {
		this.listView = listView;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}

	final HorizontalListView listView;
}
