package com.zalvolor.bean.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Drives a wheel's scrolling: a fling runs the Scroller and reports each step to the listener,
 * and when the movement ends the wheel is snapped to a whole item (onFlingStarted), then told that
 * the scroll finished. The wheel feeds it touches through lastTouchedY and gestureDetector.
 */
public final class WheelScroller {

	/** Message that steps a running scroll; a snap runs under the second one. */
	private static final int STEP_SCROLL = 0, STEP_JUSTIFY = 1;

	public Scroller scroller;
	public final Context context;
	public int lastScrollY;
	public float lastTouchedY;
	public final WheelScrollCallback listener;
	public final GestureDetector gestureDetector;
	private boolean scrolling;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = lastScrollY - y;
			lastScrollY = y;
			if (delta != 0) {
				listener.onScroll(delta);
			}
			if (Math.abs(y - scroller.getFinalY()) < 1) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				sendEmptyMessage(msg.what);
			} else if (msg.what == STEP_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelScroller(Context context, WheelScrollCallback listener) {
		this.context = context;
		this.listener = listener;
		this.scroller = new Scroller(context);
		this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				setNextMessage(STEP_SCROLL);
				return true;
			}
		});
		this.gestureDetector.setIsLongpressEnabled(false);
	}

	/** Tells the listener once that a scroll began. */
	public void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			listener.onScrollStarted();
		}
	}

	/** Stops the running movement; the snap and finish follow on the next step. */
	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	public void clearMessages() {
		handler.removeMessages(STEP_SCROLL);
		handler.removeMessages(STEP_JUSTIFY);
	}

	public void setNextMessage(int what) {
		clearMessages();
		handler.sendEmptyMessage(what);
	}

	/** Snaps the wheel to a whole item, then finishes the scroll. */
	public void justify() {
		listener.onFlingStarted();
		setNextMessage(STEP_JUSTIFY);
	}

	private void finishScrolling() {
		if (scrolling) {
			listener.onScrollFinished();
			scrolling = false;
		}
	}
}
