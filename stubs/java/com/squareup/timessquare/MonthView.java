// Replacement for the outside month-calendar library's view (stubs/java, G6): a title with
// previous / next month buttons (the app's R.id.bt_previous / R.id.bt_next), weekday names and a
// 6 x 7 grid of days; a tap on a selectable day makes it the counter date and calls handleClick.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Draws one month: a title between two buttons with the app's previous and next ids, a weekday row
 * and a 6 × 7 grid built once. initAdapterOrNotifyDataSet blanks every cell, then places, tags and
 * colors each provider descriptor at [week][column]. A tap passes only a tagged, selectable cell
 * on, to provider.select and then the listener.
 */
public class MonthView extends LinearLayout implements View.OnClickListener {

	public interface Listener {
		void handleClick(MonthCellDescriptor cell);
	}

	private final CalendarProvider provider;
	private final TextView title;
	private final TextView[][] days = new TextView[6][7];
	Listener listener;

	MonthView(Context context, CalendarProvider provider) {
		super(context);
		this.provider = provider;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);

		LinearLayout header = row(rowHeight);
		header.addView(button(context, R.id.bt_previous, "上月"));
		title = cell(context);
		title.setTextColor(Color.BLACK);
		header.addView(title, new LayoutParams(0, rowHeight, 1));
		header.addView(button(context, R.id.bt_next, "下月"));

		LinearLayout names = row(rowHeight);
		for (String name : new String[] { "日", "一", "二", "三", "四", "五", "六" }) {
			TextView text = cell(context);
			text.setText(name);
			text.setTextColor(Color.GRAY);
			names.addView(text, new LayoutParams(0, rowHeight, 1));
		}
		for (TextView[] week : days) {
			LinearLayout line = row(rowHeight);
			for (int i = 0; i < week.length; i++) {
				week[i] = cell(context);
				week[i].setOnClickListener(this);
				line.addView(week[i], new LayoutParams(0, rowHeight, 1));
			}
		}
		initAdapterOrNotifyDataSet();
	}

	private LinearLayout row(int height) {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		return row;
	}

	private static TextView cell(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	private static Button button(Context context, int id, String text) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		return button;
	}

	/** Shows the provider's month again: title, days, selectable and selected marks. */
	public void initAdapterOrNotifyDataSet() {
		title.setText(new SimpleDateFormat("yyyy年M月").format(provider.getCounterCalendar().getTime()));
		for (TextView[] week : days) {
			for (TextView day : week) {
				day.setText("");
				day.setTag(null);
				day.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		List<List<MonthCellDescriptor>> weeks = provider.getCurrentMonthCell();
		for (int w = 0; w < weeks.size(); w++) {
			for (MonthCellDescriptor cell : weeks.get(w)) {
				TextView day = days[w][cell.column];
				day.setText(String.valueOf(cell.getValue()));
				day.setTag(cell);
				if (cell.isSelected()) {
					day.setBackgroundColor(0xFFFF8800);
					day.setTextColor(Color.WHITE);
				} else if (cell.isSelectable()) {
					day.setBackgroundColor(0xFFFFE0B2);
					day.setTextColor(Color.BLACK);
				} else {
					day.setTextColor(0xFFAAAAAA);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		MonthCellDescriptor cell = (MonthCellDescriptor) v.getTag();
		if (cell != null && cell.isSelectable() && listener != null) {
			provider.select(cell);
			listener.handleClick(cell);
		}
	}
}
