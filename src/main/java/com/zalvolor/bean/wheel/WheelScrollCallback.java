package com.zalvolor.bean.wheel;

/**
 * Events of a WheelScroller: a scroll step in pixels, its start and end, and the snap back to a
 * whole item after a release or fling.
 */
public interface WheelScrollCallback {

	void onScroll(int delta);

	void onScrollStarted();

	void onScrollFinished();

	/** The wheel should snap to the nearest item. */
	void onFlingStarted();
}
