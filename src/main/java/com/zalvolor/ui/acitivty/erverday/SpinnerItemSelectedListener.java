/*
 * Selection listener for the banner gallery that moves the indicator dots when the selected
 * position changes.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	/**
	 * This is the last seen position and starts at 0, so a first selection of 0 does nothing.
	 * Moving from 0 to 2 calls updateBannerDots(2), and selecting 2 again does nothing.
	 */
	int index;
	final EveryDayListActivity activity;

	SpinnerItemSelectedListener(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
		this.index = 0;
	}

	@Override
	public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {

		if (paramInt != this.index) {
			this.index = paramInt;
			activity.updateBannerDots(this.index);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> paramAdapterView) {

	}
}
