/*
 * Shared row click handler for RegionItemAdapter: it reads the position from the row's tag,
 * highlights that row through selectItem, then forwards the index to the adapter's selectListener.
 */
package com.zalvolor.bean.expandview;

import android.view.View;

final class RegionItemClickListener implements View.OnClickListener {

	final RegionItemAdapter adapter;

	RegionItemClickListener(RegionItemAdapter regionItemAdapter) {
		adapter = regionItemAdapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.selectedPosition = (Integer) view.getTag();
		adapter.selectItem(adapter.selectedPosition);
		if (adapter.selectListener != null) {
			adapter.selectListener
					.onItemSelected(adapter.selectedPosition);
		}
	}
}
