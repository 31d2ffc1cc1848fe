/*
 * When a tab changes, this resets paging to page 1 and clears the request map and the loaded
 * items. It sets both type and subCategoryId to the tab's id, then starts a list refresh after 200
 * ms.
 */
package com.zalvolor.ui.acitivty.erverday;

import com.zalvolor.ui.widgets.OnTabSelectedListener;

import java.util.HashMap;

final class CategorySelectListener implements OnTabSelectedListener {

	final EveryDayListActivity activity;

	CategorySelectListener(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void onTabSelected(int paramInt) {

		this.activity.page = 1;
		this.activity.map.clear();
		this.activity.data.getItems().clear();
		// The tab index is used directly as a position in subCategories, so the tab order must
		// match that list's order.
		this.activity.type = ((String) ((HashMap) this.activity.subCategories.get(paramInt))
				.get("id"));
		this.activity.subCategoryId = ((String) ((HashMap) this.activity.subCategories.get(paramInt))
				.get("id"));

		this.activity.pullRefreshListView.refreshDelayed(200L);
	}
}
