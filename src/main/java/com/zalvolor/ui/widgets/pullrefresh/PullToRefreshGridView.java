package com.zalvolor.ui.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView with the pull-down refresh header and the load-more footer of the list variant.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}
}
