/*
 * Shared row click handler for StringItemAdapter: it takes the tapped position from the view's
 * tag, highlights that row with selectItem, then reports the position to selectListener if one is
 * set.
 */
package com.zalvolor.bean.expandview;

import android.view.View;

final class StringItemClickListener implements View.OnClickListener {

	final StringItemAdapter adapter;

	StringItemClickListener(StringItemAdapter stringItemAdapter) {
		adapter = stringItemAdapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.selectedPosition = (Integer) view.getTag();
		adapter.selectItem(adapter.selectedPosition);
		if (adapter.selectListener != null) {
			adapter.selectListener.onItemSelected(adapter.selectedPosition);
		}
	}
}
