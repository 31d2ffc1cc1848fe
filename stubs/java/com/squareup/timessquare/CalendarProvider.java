// Replacement for the outside month-calendar library's model (stubs/java, G6): the shown month
// (the counter date), its days week by week, and the one MonthView that shows them.
package com.squareup.timessquare;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarProvider {
	private final Context context;
	private final Calendar counter = Calendar.getInstance();
	private List<List<MonthCellDescriptor>> cells;
	private MonthView monthView;

	public CalendarProvider(Context context) {
		this.context = context;
		build();
	}

	public MonthView getMonthView(MonthView.Listener listener) {
		if (monthView == null) {
			monthView = new MonthView(context, this);
		}
		monthView.listener = listener;
		return monthView;
	}

	public Calendar getCounterCalendar() {
		return counter;
	}

	/** The shown month's days, one list per week (Sunday first); only that month's days. */
	public List<List<MonthCellDescriptor>> getCurrentMonthCell() {
		return cells;
	}

	public void NextMonth() {
		moveMonth(1);
	}

	public void PreviousMonth() {
		moveMonth(-1);
	}

	private void moveMonth(int months) {
		counter.add(Calendar.MONTH, months);
		build();
		if (monthView != null) {
			monthView.initAdapterOrNotifyDataSet();
		}
	}

	/** Makes the tapped day the counter date. */
	void select(MonthCellDescriptor cell) {
		counter.set(Calendar.DAY_OF_MONTH, cell.getValue());
	}

	private void build() {
		cells = new ArrayList<List<MonthCellDescriptor>>();
		Calendar day = (Calendar) counter.clone();
		int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<MonthCellDescriptor> week = null;
		for (int d = 1; d <= last; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			int column = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (week == null || column == 0) {
				week = new ArrayList<MonthCellDescriptor>();
				cells.add(week);
			}
			week.add(new MonthCellDescriptor(d, column, d == counter.get(Calendar.DAY_OF_MONTH)));
		}
	}
}
