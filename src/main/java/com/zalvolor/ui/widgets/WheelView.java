/*
 * Draws a vertical picker wheel whose item views come from a WheelViewAdapter and sit in a
 * LinearLayout that is not a child view. This view measures, lays out and draws that layout
 * itself, shifted so the current item sits at the vertical center plus scrollOffset. Touch moves
 * go as pixel deltas to the WheelScroller's listener, and doScroll turns the accumulated offset
 * into changes of currentItem, which notify the change listeners. onMeasure and onDraw refill the
 * layout with the range of items that fits the height, reusing views through the ItemRecycler, and
 * firstItem records the adapter index of the layout's first child.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalvolor.R;
import com.zalvolor.bean.wheel.OnWheelClickedListener;
import com.zalvolor.bean.wheel.OnWheelScrollListener;
import com.zalvolor.bean.wheel.ItemRecycler;
import com.zalvolor.bean.wheel.ItemsRange;
import com.zalvolor.bean.wheel.OnWheelChangedListener;
import com.zalvolor.bean.wheel.WheelScrollCallback;
import com.zalvolor.bean.wheel.WheelScroller;
import com.zalvolor.bean.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {


	/**
	 * Gradient colors shared by both edge shadows, which are built with opposite orientations.
	 */
	private static final int[] SHADOW_COLORS = new int[] { 0xFF111111,
			0x00AAAAAA, 0x00AAAAAA };

	/**
	 * Read on touch-up to tell a tap apart from the end of a drag.
	 */
	boolean isScrolling;
	WheelScrollCallback scrollerListener = new WheelScrollObserver(this);
	private DataSetObserver dataObserver = new WheelDataObserver(this);
	WheelScroller scroller;
	/**
	 * Pixel shift of the items from their rest position; positive moves them down, toward earlier
	 * items.
	 */
	int scrollOffset;
	/**
	 * Adapter index of itemsLayout's first child; in cyclic mode it can be negative or past the
	 * count, because addItemView wraps it.
	 */
	private int firstItem;
	WheelViewAdapter adapter;
	int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * Cached row height; stays 0 until a laid-out or measured child supplies one.
	 */
	private int itemHeight = 0;
	boolean cyclic = false;
	private ItemRecycler itemRecycler = new ItemRecycler(this);
	private LinearLayout itemsLayout;
	private Drawable selectionDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickListeners = new LinkedList<OnWheelClickedListener>();

	public WheelView(Context context) {
		super(context);
		initScroller();
	}

	public WheelView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initScroller();
	}

	public WheelView(Context context, AttributeSet attributeSet, int paramInt) {
		super(context, attributeSet, paramInt);
		initScroller();
	}

	private void layoutItems(int paramInt1, int paramInt2) {
		// The items layout is 20 px narrower than the view, and onDraw shifts it 10 px right,
		// leaving 10 px on each side.
		this.itemsLayout.layout(0, 0, paramInt1 - 20, paramInt2);
	}

	// Applies a scroll delta and moves the current item by whole item heights.
	static void doScroll(WheelView view, int delta) {
		int newItem = 0;
		view.scrollOffset += delta;
		int itemHeight = view.getItemHeight();
		// count is the number of whole rows in the offset and pos the item they reach, with
		// positive offsets moving to earlier items; this needs an adapter and a nonzero row
		// height.
		int count = view.scrollOffset / itemHeight;
		int pos = view.currentItem - count;
		int itemsCount = view.adapter.getItemsCount();
		int fixPos = view.scrollOffset % itemHeight;
		// A remainder of at most half a row is ignored, and a larger one moves one more row in its
		// direction.
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		// Cyclic mode wraps pos: with 10 items, current 0 and two rows down, pos is -2, which
		// becomes 8.
		if (view.cyclic && itemsCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			while (pos < 0)
				pos += itemsCount;
			newItem = pos % itemsCount;
		} else if (pos < 0) {
			count = view.currentItem;
		} else if (pos >= itemsCount) {
			count = view.currentItem - itemsCount + 1;
			newItem = itemsCount - 1;
		} else if (pos > 0 && fixPos > 0) {
			newItem = pos - 1;
			count++;
		} else if (pos < itemsCount - 1 && fixPos < 0) {
			newItem = pos + 1;
			count--;
		} else {
			newItem = pos;
		}
		// Saved because setCurrentItemInternal resets scrollOffset to 0; the leftover offset is
		// rebuilt from this copy just below.
		int offset = view.scrollOffset;
		if (newItem != view.currentItem) {
			view.setCurrentItemInternal(newItem);
		} else {
			// The item is unchanged, but the new offset still needs a redraw.
			view.invalidate();
		}
		view.scrollOffset = offset - count * itemHeight;
		// An offset above the view height is folded back to just over one height, e.g. height 250
		// and offset 600 give 350.
		if (view.scrollOffset > view.getHeight()) {
			view.scrollOffset = view.scrollOffset % view.getHeight() + view.getHeight();
		}
	}

	/**
	 * Once the adapter has items, any index is valid in cyclic mode; otherwise it must lie within
	 * the adapter's range.
	 */
	private boolean isValidItemIndex(int index) {
		return (this.adapter != null)
				&& (this.adapter.getItemsCount() > 0)
				&& ((this.cyclic) || ((index >= 0) && (index < this.adapter
						.getItemsCount())));
	}

	/**
	 * Adds the view for adapter index paramInt at the top of itemsLayout when paramBoolean is
	 * true, else at the bottom. Valid indexes are wrapped into range and can reuse a recycled
	 * view; indexes outside a non-cyclic range get an empty item view, which pads the wheel above
	 * the first and below the last item. Returns false when the adapter has no items or gives no
	 * view.
	 */
	private boolean addItemView(int paramInt, boolean paramBoolean) {
		View localView = null;
		if ((this.adapter != null) && (this.adapter.getItemsCount() != 0)) {
			int i = this.adapter.getItemsCount();
			if (isValidItemIndex(paramInt)) {
				while (paramInt < 0)
					paramInt += i;
				localView = this.adapter.getItemView(paramInt % i,
						ItemRecycler.pollRecycled(this.itemRecycler.recycledViews),
						this.itemsLayout);
			} else {
				localView = this.adapter.getEmptyItemView(
						ItemRecycler.pollRecycled(this.itemRecycler.cachedViews),
						this.itemsLayout);
			}
		}
		if (localView != null) {
			if (paramBoolean)
				this.itemsLayout.addView(localView, 0);
			else
				this.itemsLayout.addView(localView);
			return true;
		}
		return false;
	}

	/**
	 * Uses the cached height, else the first child's laid-out height, else an even share of the
	 * view height, e.g. 250 with 5 visible items gives 50; a child height of 0 is stored but
	 * retried on the next call.
	 */
	final int getItemHeight() {
		if (this.itemHeight != 0)
			return this.itemHeight;
		if ((this.itemsLayout != null) && (this.itemsLayout.getChildAt(0) != null)) {
			this.itemHeight = this.itemsLayout.getChildAt(0).getHeight();
			return this.itemHeight;
		}
		return getHeight() / this.visibleItems;
	}

	/**
	 * Rows are added two at a time around the current item until they cover the height: height 250
	 * and row 50 give first = current - 2 and count 5. A nonzero offset adds one row, one more
	 * above for positive offsets and one per whole row in it, so offset 70 gives current - 4 and
	 * 7.
	 */
	private ItemsRange getItemsRange() {
		if (getItemHeight() != 0) {
			int j = this.currentItem;
			int i;
			for (i = 1; getItemHeight() * i < getHeight(); i += 2) {
				j--;
			}
			if (this.scrollOffset != 0) {
				if (this.scrollOffset > 0)
					j--;
				i++;
				int k = this.scrollOffset / getItemHeight();
				j -= k;
				i += Math.abs(k);
			}
			return new ItemsRange(j, i);
		}
		return null;
	}

	private void ensureItemsLayout() {
		if (this.itemsLayout == null) {
			this.itemsLayout = new LinearLayout(getContext());
			// Orientation 1 is LinearLayout.VERTICAL.
			this.itemsLayout.setOrientation(1);
		}
	}

	private void initScroller() {
		this.scroller = new WheelScroller(getContext(), scrollerListener);
	}

	/**
	 * Out-of-range indexes are ignored unless cyclic, where they wrap, e.g. -1 with 10 items
	 * becomes 9. Selecting the current item again changes nothing and notifies nobody; otherwise
	 * the offset resets and each change listener receives the new index.
	 */
	final void setCurrentItemInternal(int currentItem) {
		if ((this.adapter == null) || (this.adapter.getItemsCount() == 0))
			return;
		int itemsCount = this.adapter.getItemsCount();
		if ((currentItem < 0) || (currentItem >= itemsCount)) {
			if (!cyclic)
				return;
			while (currentItem < 0)
				currentItem += itemsCount;
			currentItem %= itemsCount;
		}
		if (currentItem == this.currentItem)
			return;
		this.scrollOffset = 0;
		int curItem = this.currentItem;
		this.currentItem = currentItem;
		for (OnWheelChangedListener changeListener : changeListeners) {
			changeListener.onChanged(this, this.currentItem);
		}
		invalidate();
	}

	/**
	 * Also creates the selection and shadow drawables on first use, so onDraw relies on a measure
	 * pass having run. Items are measured twice: unconstrained to learn their natural width, then
	 * exactly at the chosen width minus the 20 px margin. Without an exact mode the width is
	 * natural + 20, at least the suggested minimum, and an AT_MOST limit wins when smaller:
	 * natural 180 under AT_MOST 150 keeps 150 and measures the items at 130.
	 */
	private int measureItems(int width, int mode) {
		if (this.selectionDrawable == null)
			this.selectionDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_val);
		if (this.topShadow == null)
			this.topShadow = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
		if (this.bottomShadow == null)
			this.bottomShadow = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
		setBackgroundResource(R.drawable.wheel_bg);
		this.itemsLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		this.itemsLayout.measure(View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		int i = this.itemsLayout.getMeasuredWidth();
		if (mode != View.MeasureSpec.EXACTLY) {
			i += 20;
			i = Math.max(i, getSuggestedMinimumWidth());
			if ((mode != View.MeasureSpec.AT_MOST) || (width >= i))
				width = i;
		}
		this.itemsLayout.measure(View.MeasureSpec.makeMeasureSpec(width - 20,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		return width;
	}

	/**
	 * With cache true, drops all recycled and cached views and the current children and resets the
	 * offset, as an adapter change needs; with false, moves every current child into the recycler
	 * through an empty range so it can be reused. In both cases the invalidate lets onDraw refill
	 * the layout.
	 */
	public final void rebuildItems(boolean cache) {
		if (cache) {
			if (this.itemRecycler.recycledViews != null)
				this.itemRecycler.recycledViews.clear();
			if (this.itemRecycler.cachedViews != null)
				this.itemRecycler.cachedViews.clear();
			if (this.itemsLayout != null)
				this.itemsLayout.removeAllViews();
			scrollOffset = 0;
		} else {
			if (this.itemsLayout != null) {
				// cache all items
				this.itemRecycler.recycleItems(this.itemsLayout, this.firstItem, new ItemsRange());
			}
		}
		invalidate();
	}

	public final void addChangeListener(OnWheelChangedListener changeListener) {
		this.changeListeners.add(changeListener);
	}

	public int getCurrentItem() {
		return this.currentItem;
	}

	/**
	 * Null when the adapter has no item at the current index.
	 */
	public Object getText() {
		if ((this.adapter == null) || (this.adapter.getItemsCount() == 0)
				|| (this.currentItem < 0)
				|| (this.currentItem >= this.adapter.getItemsCount()))
			return null;
		return this.adapter.getItem(this.currentItem);
	}

	public WheelViewAdapter getViewAdapter() {
		return this.adapter;
	}

	public int getVisibleItems() {
		return this.visibleItems;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean rebuild = false;
		// With no items, only the shadows are drawn.
		if ((this.adapter != null) && (this.adapter.getItemsCount() > 0)) {
			ItemsRange itemsRange = getItemsRange();
			if (this.itemsLayout != null) {
				// Recycles children outside the range; the returned value is the adapter index of
				// the first child left.
				int prevFirst = itemRecycler.recycleItems(this.itemsLayout,
						this.firstItem, itemsRange);
				if (this.firstItem != prevFirst) {
					rebuild = true;
				}
				this.firstItem = prevFirst;
			} else {
				ensureItemsLayout();
				rebuild = true;
			}
			// A rebuild is also needed when the kept children do not start at the range's first
			// index or do not match its count.
			if (!rebuild) {
				rebuild = (this.firstItem != itemsRange.first)
						|| (this.itemsLayout.getChildCount() != itemsRange.count);
			}
			// When the kept children start inside the range, items are added one at a time above
			// them up to range.first; otherwise firstItem restarts at range.first.
			if ((this.firstItem > itemsRange.first)
					&& (this.firstItem <= itemsRange.getLast())) {
				for (int index = this.firstItem - 1; (index >= itemsRange.first)
						&& addItemView(index, true); index--) {
					this.firstItem = index;
				}
			} else {
				this.firstItem = itemsRange.first;
			}
			int first = this.firstItem;
			// Items are appended until the range count is reached; when a leading item cannot be
			// added and the layout is still empty, first advances by one so it matches the first
			// child that exists.
			for (int index = this.itemsLayout.getChildCount(); index < itemsRange.count; index++) {
				if ((addItemView((this.firstItem + index), false))
						|| (this.itemsLayout.getChildCount() != 0)) {
					continue;
				}
				first++;
			}
			this.firstItem = first;
			if (rebuild) {
				measureItems(getWidth(), View.MeasureSpec.EXACTLY);
				layoutItems(getWidth(), getHeight());
			}
			canvas.save();
			// Shift that centers the current row: row 50, height 250, current 5 and first 3 give
			// 100 - 100 = 0, which places the current row's center at 125, the middle of the view.
			int top = (this.currentItem - this.firstItem) * getItemHeight()
					+ (getItemHeight() - getHeight()) / 2;
			canvas.translate(10.0F, -top + this.scrollOffset);
			this.itemsLayout.draw(canvas);
			canvas.restore();
			int center = getHeight() / 2;
			// The selection band is 1.2 rows tall around the center, e.g. row 50 in a 250 high
			// view spans 95 to 155; the integer halving happens before scaling.
			int offset = (int) (1.2D * (getItemHeight() / 2));
			this.selectionDrawable.setBounds(0, center - offset, getWidth(),
					center + offset);
			this.selectionDrawable.draw(canvas);
		}
		// Each shadow covers 1.5 rows at its edge, e.g. 75 px for 50 px rows.
		int topHeight = (int) (1.5D * getItemHeight());
		this.topShadow.setBounds(0, 0, getWidth(), topHeight);
		this.topShadow.draw(canvas);
		this.bottomShadow.setBounds(0, getHeight() - topHeight, getWidth(),
				getHeight());
		this.bottomShadow.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		layoutItems(right - left, bottom - top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;
		// Recycles all children, then inserts items from current + visibleItems/2 down to current
		// - visibleItems/2 at the top, so firstItem ends on the lowest index added; 5 visible
		// items around item 7 load 5 to 9.
		if (this.itemsLayout != null)
			this.itemRecycler.recycleItems(this.itemsLayout, this.firstItem,
					new ItemsRange());
		else {
			ensureItemsLayout();
		}
		int count = this.visibleItems / 2;
		for (int index = this.currentItem + count; index >= (this.currentItem - count); index--)
			if (addItemView(index, true))
				this.firstItem = index;
		width = measureItems(widthSize, widthMode);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			if ((this.itemsLayout != null)
					&& (this.itemsLayout.getChildAt(0) != null)) {
				this.itemHeight = this.itemsLayout.getChildAt(0)
						.getMeasuredHeight();
			}
			// Without an exact height the wheel is visibleItems rows minus a fifth of one row,
			// e.g. 50 px rows and 5 items give 250 - 10 = 240, at least the suggested minimum and
			// capped by an AT_MOST limit.
			height = Math.max(this.itemHeight * this.visibleItems
					- this.itemHeight * 10 / 50, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// A disabled or adapter-less wheel still consumes the event but does nothing with it.
		if ((isEnabled() == false) || (getViewAdapter() == null))
			return true;
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!this.isScrolling) {
				// Converts a tap's distance from the center into rows, rounding to the nearest
				// row: y 230 in a 250 high view gives 105 + 25 = 130, which is 2 rows below.
				int i = (int) paramMotionEvent.getY() - getHeight() / 2;
				if (i > 0)
					i += getItemHeight() / 2;
				else
					i -= getItemHeight() / 2;
				int j = i / getItemHeight();
				if ((j != 0) && (isValidItemIndex(j + this.currentItem))) {
					int k = this.currentItem;
					// click listeners are iterated but not notified
					for (OnWheelClickedListener clickListener : this.clickListeners) {
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Stops the parent from taking over the drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}
		WheelScroller wheelScroller = this.scroller;
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press stops any running fling and clears the scroller's queued messages.
			wheelScroller.lastTouchedY = paramMotionEvent.getY();
			wheelScroller.scroller.forceFinished(true);
			wheelScroller.clearMessages();
			break;
		case MotionEvent.ACTION_MOVE: {
			// The cast truncates, and lastTouchedY only advances after a whole pixel of movement,
			// so smaller moves add up instead of being lost.
			int distanceY = (int) (paramMotionEvent.getY() - wheelScroller.lastTouchedY);
			if (distanceY != 0) {
				wheelScroller.startScrolling();
				wheelScroller.listener.onScroll(distanceY);
				wheelScroller.lastTouchedY = paramMotionEvent.getY();
			}
			break;
		}
		default:
			break;
		}
		// A release that the gesture detector does not consume is passed to justify.
		if (!wheelScroller.gestureDetector.onTouchEvent(paramMotionEvent)
				&& paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			wheelScroller.justify();
		}
		// Always true, so the wheel receives every event of the gesture.
		return true;
	}

	public final boolean isCyclic() {
		return this.cyclic;
	}

	protected final void notifyScrollStarted() {
		for (OnWheelScrollListener scrollListener : scrollListeners) {
		}
	}

	protected final void notifyScrollFinished() {
		for (OnWheelScrollListener scrollListener : scrollListeners) {
		}
	}

	public void setCurrentItem(int paramInt) {
		setCurrentItemInternal(paramInt);
	}

	/**
	 * Rebuilds without dropping views, so the next draw fetches items again and can wrap across
	 * the ends.
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuildItems(false);
	}

	/**
	 * Stops the running animation before swapping in a Scroller that uses the given interpolator.
	 */
	public void setInterpolator(Interpolator interpolator) {
		WheelScroller wheelScroller = this.scroller;
		wheelScroller.scroller.forceFinished(true);
		wheelScroller.scroller = new Scroller(wheelScroller.context, interpolator);
	}

	/**
	 * The data observer moves from the old adapter to the new one; rebuilding with cache true
	 * drops the views made by the old adapter.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(this.dataObserver);
		this.adapter = adapter;
		if (this.adapter != null)
			this.adapter.registerDataSetObserver(this.dataObserver);
		rebuildItems(true);
	}

	/**
	 * Only stores the value; the next onMeasure and getItemHeight's fallback read it.
	 */
	public void setVisibleItems(int visibleItems) {
		this.visibleItems = visibleItems;
	}
	
}
