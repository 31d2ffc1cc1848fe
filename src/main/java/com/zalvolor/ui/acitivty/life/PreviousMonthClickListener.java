/*
 * Moves the calendar provider back one month, then restarts loader 256 with that month, formatted
 * by the activity's dateFormat, as "date", and discards any load still running under that id.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;

/**
 * Moves the calendar to the previous month and reloads its dates.
 */
final class PreviousMonthClickListener implements View.OnClickListener {

	final LifeCalendarActivity activity;

	PreviousMonthClickListener(LifeCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.calendarProvider.PreviousMonth();
		Bundle args = new Bundle();
		args.putBoolean("loadData", false);
		args.putString("date", activity.dateFormat.format(activity.calendarProvider.getCounterCalendar().getTime()));
		activity.getSupportLoaderManager().restartLoader(256, args, activity.loaderCallbacks);
	}

}
