/*
 * Draws a drawable divider between the visible children of a LinearLayout, in either orientation.
 * Space for each divider is reserved by rewriting child margins during measurement. onDraw then
 * paints the drawable into that gap just before each qualifying child. hasVisibleChildBefore
 * decides where dividers go, and setDividerDrawable keeps the cached divider size and the
 * will-not-draw flag in step with the drawable.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvolor.R;

final class DividerLinearLayout extends LinearLayout {
	/**
	 * These are read by index from the styled attributes: 0 is divider, 1 is showDividers and 2 is
	 * dividerPadding.
	 */
	private static final int[] DIVIDER_ATTRS = { android.R.attr.divider,
			android.R.attr.showDividers, android.R.attr.dividerPadding };
	private Drawable divider;
	private int dividerHeight;
	private int dividerPadding;
	private int dividerWidth;
	private int showDividers;

	public DividerLinearLayout(Context context) {
		super(context);
		TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS,
				R.attr.vpiTabPageIndicatorStyle, 0);
		setDividerDrawable(a.getDrawable(0));
		dividerPadding = a.getDimensionPixelSize(2, 0);
		showDividers = a.getInteger(1, 0);
		a.recycle();
	}

	/**
	 * Bounds span the width minus padding and dividerPadding on each side. With width 300, side
	 * padding 10 and dividerPadding 5, x runs from 15 to 285, and the divider is dividerHeight
	 * tall from the given y.
	 */
	private void drawHorizontalDivider(Canvas paramCanvas, int paramInt) {
		divider.setBounds(getPaddingLeft() + dividerPadding, paramInt,
				getWidth() - getPaddingRight() - dividerPadding, paramInt
						+ dividerHeight);
		divider.draw(paramCanvas);
	}

	private void drawVerticalDivider(Canvas paramCanvas, int paramInt) {
		divider.setBounds(paramInt, getPaddingTop() + dividerPadding, paramInt
				+ dividerWidth, getHeight() - getPaddingBottom()
				- dividerPadding);
		divider.draw(paramCanvas);
	}

	/**
	 * Returns true only for an index strictly between 0 and the child count, when bit 0x2 of
	 * showDividers is set and some earlier child is not GONE (8). For children A visible, B gone
	 * and C visible, it gives true for 1 and 2; onDraw still skips B because B itself is GONE.
	 */
	private boolean hasVisibleChildBefore(int paramInt) {
		boolean bool = false;
		if (paramInt != 0) {
			if (paramInt != getChildCount()) {
				if ((0x2 & showDividers) != 0) {
					int i = paramInt - 1;
					while (true) {
						if (i >= 0) {
							if (getChildAt(i).getVisibility() != 8)
								bool = true;
						} else
							break;
						i--;
					}
				}
			}
		}
		return bool;
	}

	protected final void measureChildWithMargins(View child,
			int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		int pos = indexOfChild(child);
		int orientation = getOrientation();
		// The margin is overwritten with the divider size before measuring, replacing any margin
		// the params held, so LinearLayout leaves a gap exactly as big as the divider.
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		if (hasVisibleChildBefore(pos)) {
			if (orientation == VERTICAL)
				params.topMargin = dividerHeight;
			else
				params.leftMargin = dividerWidth;
		}
		int count = getChildCount();
		// This reserves trailing-divider space for the last child, using the same check with the
		// child count as the index.
		if ((pos == count - 1) && (hasVisibleChildBefore(count))) {
			if (orientation == VERTICAL)
				params.bottomMargin = dividerHeight;
			else
				params.rightMargin = dividerWidth;
		}
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
				parentHeightMeasureSpec, heightUsed);
	}

	protected final void onDraw(Canvas paramCanvas) {
		if (divider != null) {
			if (getOrientation() == VERTICAL) {
				int i = getChildCount();
				for (int j = 0; j < i; j++) {
					View localObject = getChildAt(j);
					if (localObject != null && localObject.getVisibility() != 8
							&& hasVisibleChildBefore(j)) {
						LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localObject
								.getLayoutParams();
						// The divider is drawn at the child's top minus the margin added during
						// measurement, that is, inside the reserved gap.
						drawHorizontalDivider(paramCanvas,
								localObject.getTop()
										- localLayoutParams.topMargin);
					}
				}
				if (hasVisibleChildBefore(i)) {
					View localObject = getChildAt(i - 1);
					drawHorizontalDivider(paramCanvas,
							localObject == null ? getHeight()
									- getPaddingBottom() - dividerHeight
									: localObject.getBottom());
				}
			} else {
				int i = getChildCount();
				for (int j = 0; j < i; j++) {
					View localObject = getChildAt(j);
					if (localObject != null && localObject.getVisibility() != 8
							&& hasVisibleChildBefore(j)) {
						LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localObject
								.getLayoutParams();
						drawVerticalDivider(paramCanvas,
								localObject.getLeft()
										- localLayoutParams.leftMargin);
					}
				}
				if (hasVisibleChildBefore(i)) {
					View localObject = getChildAt(i - 1);
					drawVerticalDivider(paramCanvas,
							localObject == null ? getWidth()
									- getPaddingRight() - dividerWidth
									: localObject.getRight());
				}
			}
		}
		super.onDraw(paramCanvas);
	}

	/**
	 * The drawable's intrinsic size becomes the divider thickness, and a null drawable zeroes it
	 * and turns drawing off. requestLayout then remeasures so the margins match the new size.
	 * Passing the current drawable does nothing.
	 */
	public final void setDividerDrawable(Drawable paramDrawable) {
		boolean bool = false;
		if (paramDrawable != this.divider) {
			this.divider = paramDrawable;
			if (paramDrawable != null) {
				dividerWidth = paramDrawable.getIntrinsicWidth();
				dividerHeight = paramDrawable.getIntrinsicHeight();
			} else {
				dividerWidth = 0;
				dividerHeight = 0;
			}
			if (paramDrawable == null)
				bool = true;
			setWillNotDraw(bool);
			requestLayout();
		}
	}
}
