package com.zalvolor.ui.acitivty.life;

import android.widget.TextView;

/**
 * View holder of a calendar entry row.
 */
final class CalendarItemHolder {

	final CalendarItemAdapter adapter;
	/**
	 * Set once when the row is inflated and reused on every later bind.
	 */
	TextView contentText;

	CalendarItemHolder(CalendarItemAdapter adapter) {
		this.adapter = adapter;
	}
}
