/*
 * Click handler for tag cells in the food list screen's dropdown. When the tag menu is open, it
 * stores the tapped tag's id and shows its name on the menu. It then closes the dropdown and
 * reloads the business list from scratch.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.R;
import com.zalvolor.entities.catalog.Choice;
import com.zalvolor.ui.widgets.LifeFoodStreetMenuView;

final class FoodMenuClickListener implements OnClickListener {
	final LifeFindFoodListActivity activity;

	FoodMenuClickListener(LifeFindFoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LifeFoodStreetMenuView lifefoodmenuview = null;
		String selectedText = null;

		switch (activity.selectedMenuId) {
		case R.id.icon_food:
			lifefoodmenuview = activity.tagMenu;
			// The clicked view's tag must be a Choice. The all-tags entry shows the menu label
			// "标签" instead of "全部".
			Choice choice = (Choice) v.getTag();
			activity.tagSelectedId = choice.id;
			selectedText = choice.name;
			if (selectedText.equals("全部")) {
				selectedText = "标签";
			}
			break;
		default:
			break;
		}
		// With another menu open, the label stays unchanged but the list still reloads below.
		if (lifefoodmenuview != null) {
			lifefoodmenuview.setText(selectedText);
		}

		activity.menuContainer.removeAllViews();
		activity.menuContainer.setBackgroundColor(0);

		// The list is emptied and scrolled to the top before resetPageNumber and the reload of
		// loader 2.
		activity.showLoading("请稍候");
		activity.listView.setSelection(0);
		activity.businessList.clear();
		LifeFindFoodListActivity.resetPageNumber(activity);
		activity.reloadLoader(2);
	}
}
