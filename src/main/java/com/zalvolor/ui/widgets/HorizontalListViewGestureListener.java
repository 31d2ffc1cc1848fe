/*
 * Turns gestures on a HorizontalListView into list actions. Drags move the list, flings are
 * delegated, and taps or long presses are mapped to an adapter position and reported to the list's
 * item listeners. It reads and writes the list's fields nextX, touchBlocked and leftViewIndex
 * directly.
 */
package com.zalvolor.ui.widgets;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalListViewGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	private HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	public final boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Only the horizontal velocity is used.
		return listView.fling(velocityX);
	}

	public final void onLongPress(MotionEvent e) {
		listView.releasePressedChild();
		int itemIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (itemIndex >= 0 && !listView.touchBlocked) {
			View itemView = listView.getChildAt(itemIndex);
			AdapterView.OnItemLongClickListener longClickListener = listView
					.getOnItemLongClickListener();
			if (longClickListener != null) {
				// Child index plus leftViewIndex gives the adapter position, so child 2 with
				// leftViewIndex 10 is position 12.
				int itemPosition = itemIndex + listView.leftViewIndex;
				boolean handled = longClickListener.onItemLongClick(listView,
						itemView, itemPosition, listView.mAdapter.getItemId(itemPosition));
				if (handled) {
					listView.performHapticFeedback(
							HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Stops the parent from intercepting, so a horizontal drag stays with the list.
		listView.disallowParentIntercept(true);
		listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		listView.releasePressedChild();
		listView.nextX += (int) distanceX;
		HorizontalListView.applyScrollDelta(listView,
				Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent e) {
		listView.releasePressedChild();
		AdapterView.OnItemClickListener itemClickListener = listView
				.getOnItemClickListener();
		int itemIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (itemIndex >= 0 && !listView.touchBlocked) {
			View itemView = listView.getChildAt(itemIndex);
			int itemPosition = itemIndex + listView.leftViewIndex;
			if (itemClickListener != null) {
				itemClickListener.onItemClick(listView, itemView,
						itemPosition, listView.mAdapter.getItemId(itemPosition));
				return true;
			}
		}
		// This is reached when no item was hit, the list is blocked, or there is no item listener.
		// The view-level click listener then gets the tap, and false is returned.
		if (listView.clickListener != null && !listView.touchBlocked) {
			listView.clickListener.onClick(listView);
		}
		return false;
	}

	final HorizontalListView listView;

	/**
	 * Package-visible entry to the private constructor; the byte is ignored.
	 */
	HorizontalListViewGestureListener(HorizontalListView listView, byte b) {
		this(listView);
	}
}
