/*
 * Measures and places visible children left to right in rows, starting a new row when the next
 * child plus its margins would pass the content width. onLayout repeats the wrap test against the
 * laid-out width rather than reading rows saved by onMeasure. Children must carry
 * MarginLayoutParams, which the four layout-params overrides supply.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 流式布局：子 view 从左到右排列，一行放不下时换行。子 view 的 MarginLayoutParams 外边距计入。
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The available row width excludes horizontal padding, and it limits rows only when the
		// width spec is not UNSPECIFIED.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A child wraps only when the row already holds one, so a child wider than the row
			// gets a row of its own instead of leaving an empty row before it. Example: maxWidth
			// 300, x 250 and a child 80 wide give 330 > 300, so that child starts the next row.
			if (bounded && x > 0 && x + childWidth > maxWidth) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += childWidth;
			width = Math.max(width, x);
			rowHeight = Math.max(rowHeight, childHeight);
		}
		// The last row is never closed inside the loop, so its height is added here; with no
		// visible children both sizes are just the padding.
		height += rowHeight;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge of the content area in this view's own coordinates, taken from the final
		// bounds.
		int maxX = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// Same wrap rule as onMeasure: the first child of a row never wraps.
			if (x > getPaddingLeft() && x + childWidth > maxX) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			// Margins offset the child inside its slot, and the slot advances by the width plus
			// both margins.
			child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
					y + lp.topMargin + child.getMeasuredHeight());
			x += childWidth;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
		}
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}
}
