/*
 * Shows a month calendar as the header of a pull-to-refresh list of events and opens a business
 * detail screen for a tapped event. The constructor records today's date, and onCreate builds the
 * month view from CalendarProvider and starts the first load. Tapping a day, loading more or
 * refreshing restarts a loader using the date of the provider's counter calendar. Paging
 * parameters live in map, which is cleared and refilled before each request, and rows for clicks
 * are read from eventItems.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.squareup.timessquare.CalendarProvider;
import com.squareup.timessquare.MonthCellDescriptor;
import com.squareup.timessquare.MonthView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LifeCalendarActivity<T> extends BaseListFragmentActivity implements MonthView.Listener {

	private BaseAdapter cellAdapter;

	private static int sCounterA = 0;
	private static int sCounterB = 0;

	CalendarProvider calendarProvider;

	private TextView titleView = null;
	private Drawable highlightDrawable = null;

	/** 以下变量表示当天的年、月、日 */
	private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;
	private String currentDate = "";

	/**
	 * The pattern has no zero padding, so the parts split on "-" are plain numbers, such as month
	 * 3 rather than 03. M is 1-based, so January gives 1.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	LinkedList eventItems = new LinkedList();

	/**
	 * Runs at construction, before onCreate, so currentYear, currentMonth and currentDay are fixed
	 * to the day the activity object was created.
	 */
	public LifeCalendarActivity() {
		Date date = new Date();
		currentDate = dateFormat.format(date);
		currentYear = Integer.parseInt(currentDate.split("-")[0]);
		currentMonth = Integer.parseInt(currentDate.split("-")[1]);
		currentDay = Integer.parseInt(currentDate.split("-")[2]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialedition_list_activity);

		Bundle data = getIntent().getBundleExtra("data");
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("生活本");
		setClickToFinish(R.id.iv_button_menu_back);
		initListView(R.id.empty, R.id.include_progress, R.id.listView, false);
		listView.setDivider(null);
		listView.setDividerHeight(15);
		if (calendarProvider == null) {
			calendarProvider = new CalendarProvider(mContext);
		}
		MonthView monthView = calendarProvider.getMonthView(this);
		// The month view is a list header, so list positions are one ahead of the matching index
		// in eventItems.
		pullRefreshListView.addHeaderView(monthView);

		if (cellAdapter == null) {
			cellAdapter = new CalendarItemAdapter(LifeCalendarActivity.this);
			listView.setAdapter(cellAdapter);
		}

		hideLoadingView();

		monthView.findViewById(R.id.bt_next).setOnClickListener(new NextMonthClickListener(this));
		monthView.findViewById(R.id.bt_previous).setOnClickListener(new PreviousMonthClickListener(this));
		Bundle bundle = new Bundle();
		bundle.putBoolean("loadData", true);
		bundle.putString("date", dateFormat.format(calendarProvider.getCounterCalendar().getTime()));
		// The first load uses loader id 273 - 17 with a loadData flag, while refresh and load-more
		// use 273, so the two are separate loaders.
		getSupportLoaderManager().restartLoader(273 - 17, bundle, loaderCallbacks);
	}

	protected LoaderManager.LoaderCallbacks loaderCallbacks = new CalendarLoaderCallbacks(this);

	@Override
	public final void onLoadComplete(boolean haveData) {
		hideLoadingView();
		hideEmptyText();
		cellAdapter.notifyDataSetChanged();
		super.onLoadComplete(haveData);
	}

	@Override
	public void handleClick(MonthCellDescriptor cell) {
		if (cell == null || calendarProvider == null) {
			return;
		}
		// Walks every week row of the current month and marks as selected only the cells whose
		// value compares equal by == to the tapped cell's, clearing all the others.
		for (int i = 0; i < calendarProvider.getCurrentMonthCell().size(); i++) {
			for (int j = 0; j < ((List) calendarProvider.getCurrentMonthCell().get(i)).size(); j++) {
				if (((MonthCellDescriptor) ((List) calendarProvider.getCurrentMonthCell().get(i)).get(j)).getValue() == cell.getValue()) {
					((MonthCellDescriptor) ((List) calendarProvider.getCurrentMonthCell().get(i)).get(j)).setSelected(true);
				} else {
					((MonthCellDescriptor) ((List) calendarProvider.getCurrentMonthCell().get(i)).get(j)).setSelected(false);
				}
			}
		}
		// Reloads from page 1, then redraws the month view so the new selection shows.
		onRefreshData();
		calendarProvider.getMonthView(this).initAdapterOrNotifyDataSet();

	}

	Map<String, String> map = new HashMap<String, String>();
	int pageIndex = 1;
	private int size = 10;

	@Override
	protected final void onLoadMore() {
		if (!hasMoreData) {
			Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
			stopLoadingAnimation();
		} else {
			pageIndex += 1;
			// Clearing first leaves no stale key from an earlier request; the date is read afresh
			// from the counter calendar on each request.
			map.clear();
			map.put("page", String.valueOf(pageIndex));
			map.put("size", String.valueOf(size));
			map.put("date", dateFormat.format(calendarProvider.getCounterCalendar().getTime()));
			getSupportLoaderManager().restartLoader(273, null, loaderCallbacks);
		}
	}

	@Override
	protected final void onRefreshData() {
		hasMoreData = true;
		map.clear();
		pageIndex = 1;
		map.put("page", String.valueOf(pageIndex));
		map.put("size", String.valueOf(size));
		map.put("date", dateFormat.format(calendarProvider.getCounterCalendar().getTime()));
		Bundle bundle = new Bundle();
		bundle.putBoolean("fresh", true);
		getSupportLoaderManager().restartLoader(273, bundle, loaderCallbacks);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position - 1 skips the month header row. Type 1 opens the food detail, type 2 the
		// fashion detail, and any other type does nothing.
		if (((CalendarListItem) eventItems.get(position - 1)).getType() == 1) {
			Intent intent = new Intent(mContext, LifeFoodBusinessDetailActivity.class);
			intent.putExtra("busid", ((CalendarListItem) eventItems.get(position - 1)).getId());
			startActivity(intent);
		} else if (((CalendarListItem) eventItems.get(position - 1)).getType() == 2) {
			Intent intent = new Intent(mContext, LifeFashionBusinessDetailActivity.class);
			intent.putExtra("busid", ((CalendarListItem) eventItems.get(position - 1)).getId());
			startActivity(intent);
		}
	}
}
