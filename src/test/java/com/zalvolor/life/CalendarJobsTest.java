/*
 * Checks the life calendar screen against the StubServer. Today has merchant news, so today's cell
 * becomes selectable and the day's merchants fill the list; a row opens the merchant detail with
 * its id. Moving to the next month clears today's mark, and coming back marks it again. The cell
 * helper searches the screen's whole view tree for a day cell, and the until waits allow for cells
 * and rows that are filled in after a load.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.timessquare.MonthCellDescriptor;
import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.life.LifeCalendarActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.zalvolor.life.LifeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** LIFE-36: the life calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The shown month's cell of the day (the day views of the month view carry their cells). */
	private static MonthCellDescriptor cell(View view, int day) {
		// Depth-first search: a view's own tag is checked first, then its children in order. The
		// first MonthCellDescriptor whose value equals the day is returned, or null if none has
		// it.
		if (view.getTag() instanceof MonthCellDescriptor && ((MonthCellDescriptor) view.getTag()).getValue() == day) {
			return (MonthCellDescriptor) view.getTag();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MonthCellDescriptor cell = cell(((ViewGroup) view).getChildAt(i), day);
			if (cell != null) {
				return cell;
			}
		}
		return null;
	}

	@Test
	public void daysWithNewsAndTheirMerchants() {
		LifeCalendarActivity<?> screen = start(LifeCalendarActivity.class, new Intent());
		assertEquals("生活本", text(screen, R.id.tv_title));
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Today has merchant news: the day can be chosen and, two seconds on, its merchants list.
		View month = screen.findViewById(R.id.bt_next).getRootView();
		until(() -> cell(month, today).isSelectable());
		// Picks a day in 1 to 28 that is never today and exists in every month. For example, today
		// 18 gives 28 % 28 + 1 = 1, and today 5 gives 16.
		assertFalse(cell(month, (today + 10) % 28 + 1).isSelectable());
		ListView list = screen.listView;
		// Waits until the adapter holds more than its header and footer views, meaning at least
		// one merchant row has arrived.
		until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tx_content);
		assertEquals("蜀香火锅", row.getText().toString());
		// Calls the click handler directly with position 1, the same position whose row was read
		// above.
		screen.onItemClick(list, null, 1, 0);
		Intent merchant = started(screen);
		assertEquals(LifeFoodBusinessDetailActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals("101", merchant.getStringExtra("busid"));
		// Another month shows its own days; back again, today's news are marked anew.
		screen.findViewById(R.id.bt_next).performClick();
		// In the next month the cell with today's number belongs to another date, so it is not
		// selectable. After going back, the test has to wait until the news marks are applied
		// again.
		assertFalse(cell(month, today).isSelectable());
		screen.findViewById(R.id.bt_previous).performClick();
		until(() -> cell(month, today).isSelectable());
	}
}
