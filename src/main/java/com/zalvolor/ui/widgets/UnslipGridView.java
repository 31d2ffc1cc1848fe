/*
 * A grid view that cannot be scrolled by dragging: it consumes every move event before the grid
 * sees it, while down and up events still get through, so taps work.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnslipGridView extends GridView {

	public UnslipGridView(Context context) {
		super(context);
	}

	public UnslipGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnslipGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without calling super keeps the move away from the grid's scrolling and
		// from its children.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
