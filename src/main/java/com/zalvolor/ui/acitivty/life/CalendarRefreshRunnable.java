package com.zalvolor.ui.acitivty.life;

/**
* Asks the calendar screen to refresh its data.
*/
final class CalendarRefreshRunnable implements Runnable {

	final CalendarLoaderCallbacks callbacks;

	CalendarRefreshRunnable(CalendarLoaderCallbacks calendarloadercallbacks) {
		callbacks = calendarloadercallbacks;
	}

	/**
	 * CalendarLoaderCallbacks posts this two seconds after the month's dates load.
	 */
	public final void run() {
		callbacks.activity.onRefreshData();
	}
}
