/*
 * Click handler that hides the daily list screen's banner area by setting its view to GONE.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.view.View;

import com.zalvolor.R;

final class BannerCloseListener implements View.OnClickListener {

	final EveryDayListActivity activity;

	BannerCloseListener(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void onClick(View paramView) {

		activity.findViewById(R.id.lv_addsbaner).setVisibility(View.GONE);
	}
}
