/*
 * Touch listener that closes the food list's open dropdown. While the menu container has children,
 * it consumes every touch and clears the container when the finger lifts.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class MenuDismissTouchListener implements OnTouchListener {
	final LifeFindFoodListActivity activity;

	MenuDismissTouchListener(LifeFindFoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.menuContainer.getChildCount() != 0) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.menuContainer.removeAllViews();
				activity.menuContainer.setBackgroundColor(0);
			}
			// Down and move events are consumed too, so views under the dropdown see no part of
			// the gesture.
			return true;
		}
		// With no dropdown showing, the touch is passed on to the view.
		return false;
	}
}
