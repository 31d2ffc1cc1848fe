/*
 * Hides the daily list screen's subject layout when run, and keeps no state of its own.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final EveryDayListActivity activity;

	HideViewRunnable(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void run() {

		activity.subjectLayout.setVisibility(View.GONE);
	}
}
