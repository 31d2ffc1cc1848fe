/*
 * Tab label that stores its index and is capped at the indicator's tabWidth.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

final class TabView extends TextView {
	int mIndex;
	final TabLineIndicator tabIndicator;

	public TabView(TabLineIndicator tabIndicator, Context paramContext) {
		super(paramContext);
		this.tabIndicator = tabIndicator;
	}

	public final int getIndex() {
		return mIndex;
	}

	public final void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		// With a positive tabWidth and a wider measurement, the tab is measured again at exactly
		// tabWidth, since 1073741824 is MeasureSpec.EXACTLY. For example, 260 with tabWidth 200
		// becomes 200.
		if ((this.tabIndicator.tabWidth > 0)
				&& (getMeasuredWidth() > this.tabIndicator.tabWidth))
			super.onMeasure(View.MeasureSpec.makeMeasureSpec(
					this.tabIndicator.tabWidth, 1073741824), paramInt2);
	}
}
