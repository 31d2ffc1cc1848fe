/*
 * Runs a search from the search input, but only when the main category is the search type. It
 * copies the text into keyword, hides the soft keyboard, and triggers a list refresh after 200 ms.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchClickListener implements View.OnClickListener {

	final EveryDayListActivity activity;

	SearchClickListener(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void onClick(View paramView) {

		if (activity.mainCategoryId.equals(EveryDayListActivity.typeSearch)) {
			activity.keyword = activity.searchInput.getText().toString();
			InputMethodManager localInputMethodManager = (InputMethodManager) activity
					.getSystemService("input_method");
			if (localInputMethodManager.isActive()) {
				activity.searchInput.requestFocus();
				localInputMethodManager.hideSoftInputFromWindow(
						activity.searchInput.getWindowToken(), 0);
			}
			// Empty input still overwrites keyword but starts no refresh.
			if (!TextUtils.isEmpty(activity.keyword)) {
				activity.pullRefreshListView.refreshDelayed(200L);
			}
		}
	}
}
