package com.zalvolor.bean.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.zalvolor.ui.widgets.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views a wheel no longer shows, so that they can be handed back to its adapter:
 * views of real items in recycledViews, empty views (past either end of a wheel that is not
 * cyclic) in cachedViews.
 */
public final class ItemRecycler {

	private final WheelView wheel;
	public List<View> recycledViews = new LinkedList<View>();
	public List<View> cachedViews = new LinkedList<View>();

	public ItemRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/** Takes one view out of the list, or null when it is empty. */
	public static View pollRecycled(List<View> views) {
		if (views == null || views.isEmpty()) {
			return null;
		}
		return views.remove(0);
	}

	/**
	 * Removes from the layout, whose first child shows item firstItem, every view whose item is
	 * outside range and keeps it; returns the item index of the layout's new first child.
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		int child = 0;
		while (child < layout.getChildCount()) {
			if (range.contains(index)) {
				child++;
			} else {
				keep(layout.getChildAt(child), index);
				layout.removeViewAt(child);
				if (child == 0) {
					firstItem++;
				}
			}
			index++;
		}
		return firstItem;
	}

	private void keep(View view, int index) {
		int count = wheel.getViewAdapter() == null ? 0 : wheel.getViewAdapter().getItemsCount();
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			cachedViews.add(view);
		} else {
			recycledViews.add(view);
		}
	}
}
