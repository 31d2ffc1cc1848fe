/*
 * Relays WheelScroller events to its WheelView, updating the wheel's shared scrollOffset and
 * isScrolling fields. onScroll applies each delta and caps the offset. onFlingStarted starts a 400
 * ms scroll over the remaining offset when that offset exceeds one pixel. onScrollFinished zeroes
 * the offset and redraws.
 */
package com.zalvolor.ui.widgets;

import com.zalvolor.bean.wheel.WheelScrollCallback;
import com.zalvolor.bean.wheel.WheelScroller;

final class WheelScrollObserver implements WheelScrollCallback {
    private final WheelView wheel;

    WheelScrollObserver(WheelView wheelView)
    {
      this.wheel = wheelView;
    }

    @Override
    public final void onScroll(int delta)
    {
      WheelView.doScroll(this.wheel, delta);
      // The offset is capped at one wheel height either way, and the scroller is stopped. For
      // example, with a height of 300 an offset of 340 becomes 300.
      int height = this.wheel.getHeight();
      // Clamp the offset to one wheel height in either direction
      if (this.wheel.scrollOffset > height)
      {
        this.wheel.scrollOffset = height;
        wheel.scroller.stopScrolling();
      }
      else if (this.wheel.scrollOffset < -height)
      {
        this.wheel.scrollOffset = (-height);
        wheel.scroller.stopScrolling();
      }
    }

    @Override
    public final void onScrollFinished()
    {
      // Listeners are notified and the flag cleared only if onScrollStarted set isScrolling, so
      // this happens once per scroll.
      if (wheel.isScrolling)
      {
        this.wheel.notifyScrollStarted();
        wheel.isScrolling = false;
      }
      this.wheel.scrollOffset = 0;
      wheel.invalidate();
    }

    @Override
    public final void onFlingStarted()
    {
      // Offsets of one pixel or less are left for onScrollFinished to clear.
      if (Math.abs(wheel.scrollOffset) > 1)
      {
        WheelScroller wheelScroller = wheel.scroller;
        int offset = wheel.scrollOffset;
        wheelScroller.scroller.forceFinished(true);
        wheelScroller.lastScrollY = 0;
        // Any running animation was force-finished above and lastScrollY zeroed to match this new
        // scroll starting at y 0.
        wheelScroller.scroller.startScroll(0, 0, 0, offset, 400);

        wheelScroller.setNextMessage(0);
        wheelScroller.startScrolling();
      }
    }

    @Override
	public void onScrollStarted() {
		wheel.isScrolling = true;
		wheel.notifyScrollFinished();
	}
	
}
