/*
 * Handles taps in the dropdown list of the food list screen. For the category menu it stores the
 * chosen category id, and for the sort menu it stores the tapped position as the sort choice. It
 * then closes the dropdown and reloads the business list from scratch.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalvolor.R;
import com.zalvolor.entities.catalog.Choice;
import com.zalvolor.ui.widgets.LifeFoodStreetMenuView;

final class FoodItemClickListener implements OnItemClickListener {
	final LifeFindFoodListActivity activity;

	FoodItemClickListener(LifeFindFoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Choice tag = (Choice) activity.typeAdapter.getItem(position);
		// A null item does nothing at all and leaves the dropdown open.
		if (tag != null) {
			String selectedText = tag.name;
			LifeFoodStreetMenuView lifefoodstreetmenuview = null;

			switch (activity.selectedMenuId) {
			case R.id.all_food:
				lifefoodstreetmenuview = activity.allFoodMenu;
				activity.allFoodSelected = tag.id;
				// The all-categories entry is labelled "全部美食" on the menu rather than "全部".
				if (tag.name.equals("全部")) {
					selectedText = "全部美食";
				}
				break;
			case R.id.sort_food:
				lifefoodstreetmenuview = activity.sortMenu;
				// Sort uses the list position, which FoodListLoaderCallbacks maps to an order key:
				// 0 sends none, 1 nearBy, 2 costLowToHigh, 3 costHighToLow, 4 newest.
				activity.sortSelected = position;
				break;
			default:
				break;
			}

			// With another menu open, no label or selection changes, but the list is still
			// reloaded below.
			if (lifefoodstreetmenuview != null && activity.typeAdapter != null) {
				lifefoodstreetmenuview.setText(selectedText);
				activity.typeAdapter.setSelectedPosition(position);
			}

			// Removing the children and clearing the background hides the dropdown overlay.
			activity.menuContainer.removeAllViews();
			activity.menuContainer.setBackgroundColor(0);

			// reload food list
			activity.showLoading("请稍候");
			// The list is scrolled to the top and emptied before resetPageNumber runs and loader 2
			// is reloaded with the new filter.
			activity.listView.setSelection(0);
			activity.businessList.clear();
			LifeFindFoodListActivity.resetPageNumber(activity);
			activity.reloadLoader(2);
		}
	}
}
