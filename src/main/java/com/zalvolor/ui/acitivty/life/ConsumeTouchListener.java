/*
 * Touch listener that returns true for every event, so the view it is set on reports each touch as
 * handled and its own touch handling never runs.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class ConsumeTouchListener implements OnTouchListener {
	final LifeFindFoodListActivity activity;

	ConsumeTouchListener(LifeFindFoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
