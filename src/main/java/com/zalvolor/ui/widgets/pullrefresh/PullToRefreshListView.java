package com.zalvolor.ui.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView with a pull-down header that refreshes and a pull-up footer that loads the next page.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	public final void addHeaderView(View view) {
		getRefreshableView().addHeaderView(view);
	}
}
