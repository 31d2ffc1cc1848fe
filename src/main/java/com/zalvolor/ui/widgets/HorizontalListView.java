/*
 * Horizontally scrolling adapter view that keeps only on-screen items as children and recycles the
 * rest. onDown, fling and applyScrollDelta change nextX or the Scroller. Each onLayout then moves
 * from currentX to nextX: it drops children that slid off either side, adds adapter views at the
 * uncovered end and lays all children out from displayOffset. While a fling runs, onLayout posts a
 * runnable after each pass, and a data change rebuilds the children but keeps the scroll position.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滚动的列表: drag and fling scroll it, a tap or long press reports the item under the finger.
 * Only the visible items are children; child 0 is the adapter item leftViewIndex.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter mAdapter;
	/** Adapter position of the first child. */
	int leftViewIndex;
	/** Scroll position the next layout moves to. */
	int nextX;
	/** Set when a touch stopped a fling: that touch opens no item. */
	boolean touchBlocked;
	View.OnClickListener clickListener;
	GestureDetector gestureDetector;

	/**
	 * Adapter position just past the last child, so leftViewIndex to rightViewIndex - 1 are the
	 * items on screen.
	 */
	private int rightViewIndex;
	/**
	 * Scroll position the children are currently laid out for; onLayout moves it to nextX.
	 */
	private int currentX;
	/**
	 * Largest allowed scroll position. It stays Integer.MAX_VALUE until the last adapter item has
	 * been added, so the right end is unbounded before then.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of child 0 in this view; it grows by a child's width when that child leaves
	 * on the left, so the next child keeps its place.
	 */
	private int displayOffset;
	private boolean dataChanged;
	private View pressedChild;
	private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
	private final Scroller scroller;
	/**
	 * Views removed from either end, handed back to the adapter as convertView when new items are
	 * added.
	 */
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
	private final Rect hitRect = new Rect();

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this, (byte) 0));
		setOnTouchListener(new HorizontalListViewTouchListener(this));
	}

	static void markDataChanged(HorizontalListView listView) {
		listView.dataChanged = true;
	}

	/** New data: a touch that stopped a fling no longer blocks taps. */
	static void resetDataNotification(HorizontalListView listView) {
		listView.touchBlocked = false;
	}

	/** A drag past either end stops at that end. */
	static void applyScrollDelta(HorizontalListView listView, int delta) {
		// Clamps only when the delta pushes further past an end that nextX has already crossed.
		// Example: nextX -30 with delta -5 becomes 0, while the same nextX with delta 5 is left
		// alone.
		if ((delta < 0 && listView.nextX < 0) || (delta > 0 && listView.nextX > listView.maxX)) {
			listView.nextX = Math.max(0, Math.min(listView.nextX, listView.maxX));
		}
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(dataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(dataObserver);
		}
		// reset drops the children and recycled views of the old adapter, and the layout pass then
		// fills the list from item 0.
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	void reset() {
		// The fling stops before the scroll fields are zeroed, so a later onLayout does not read a
		// stale Scroller position.
		scroller.forceFinished(true);
		recycled.clear();
		removeAllViewsInLayout();
		leftViewIndex = 0;
		rightViewIndex = 0;
		currentX = 0;
		nextX = 0;
		displayOffset = 0;
		maxX = Integer.MAX_VALUE;
		setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
	}

	void releasePressedChild() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			pressedChild = null;
		}
	}

	void disallowParentIntercept(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	void setCurrentScrollState(ScrollState state) {
		scrollState = state;
	}

	boolean onDown(MotionEvent e) {
		// A down that lands during a fling only stops it; touchBlocked keeps that touch from
		// pressing an item.
		touchBlocked = !scroller.isFinished();
		scroller.forceFinished(true);
		setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		releasePressedChild();
		int index = getChildIndex((int) e.getX(), (int) e.getY());
		if (index >= 0 && !touchBlocked) {
			pressedChild = getChildAt(index);
			pressedChild.setPressed(true);
		}
		return true;
	}

	boolean fling(float velocityX) {
		// The scroll moves opposite the finger's velocity, so a leftward swipe (negative
		// velocityX) increases nextX, held within 0..maxX; requestLayout starts the passes that
		// follow the scroller.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	/** Index of the child under (x, y), -1 when none. */
	int getChildIndex(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			// Hit rects are in this view's coordinates, the same as the event's x and y, and the
			// first child containing the point wins.
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			releasePressedChild();
			disallowParentIntercept(false);
			if (scroller.isFinished()) {
				setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
			}
		}
		return handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without an exact height the list takes the height of adapter item 0, measured on a fresh
		// view up to the list's width; an empty adapter keeps the superclass height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View first = mAdapter.getView(0, null, this);
			first.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (dataChanged) {
			// reset zeroes currentX, so the old position is saved and put into nextX; the rebuild
			// from item 0 then gets dx = -keepX, which shifts the new children to where the old
			// ones were.
			int keepX = currentX;
			reset();
			nextX = keepX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Negative dx moves children left, positive moves them right. Example: currentX 200 and
		// nextX 260 give dx -60.
		int dx = currentX - nextX;
		// Removal and filling test edges as they would be after the shift, and positionChildren
		// then applies the shift once.
		removeHiddenChildren(dx);
		fillList(dx);
		positionChildren(dx);
		currentX = nextX;
		if (!scroller.isFinished()) {
			post(new HorizontalListViewLayoutRunnable(this));
		} else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void removeHiddenChildren(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 is gone. Example: child 0 is 100 wide
		// at displayOffset 0 and dx is -120, so it is removed, displayOffset becomes 100, and
		// positionChildren adds dx to put the next child at -20.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// rightViewIndex steps back for each dropped child, so that item is rebuilt when it
		// scrolls in again.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillList(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int edge = last != null ? last.getRight() : 0;
		while (edge + dx < getWidth() && rightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(rightViewIndex, recycled.poll(), this);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();
			if (rightViewIndex == mAdapter.getCount() - 1) {
				// Adding the last item fixes the right end: content width (currentX + edge) minus
				// view width, never below 0. Example: a view 480 wide, currentX 0 and edge 1000
				// give maxX 520.
				maxX = Math.max(0, currentX + edge - getWidth());
			}
			rightViewIndex++;
		}
		View first = getChildAt(0);
		edge = first != null ? first.getLeft() : 0;
		// Prepends items while a gap would open on the left; displayOffset moves left by each
		// width so that child 0 stays at the front.
		while (edge + dx > 0 && leftViewIndex > 0) {
			leftViewIndex--;
			View child = mAdapter.getView(leftViewIndex, recycled.poll(), this);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void addAndMeasureChild(View child, int index) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		// A positive explicit width is used exactly; WRAP_CONTENT and MATCH_PARENT, both negative
		// constants, get at most the list width.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void positionChildren(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			// Children are placed edge to edge from displayOffset, top-aligned at their measured
			// height.
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}
}
