/*
 * Checks the my-numbers list and a number's status screen against a stub server whose QueueApi
 * order list is seeded and can be extended through taken. openList builds the list and waits for
 * its adapter. rows and row then count the data rows and lay them out, skipping the list's header
 * and footer views. Tests add numbers, open the list, read its rows, and click through to the
 * status screen. The status screen's waiting count is driven by changing an order's state in the
 * stub and advancing the main looper.
 */
package com.zalvolor.queue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.server.QueueApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.arownumber.IndentARowNumberActivity;
import com.zalvolor.ui.acitivty.arownumber.StatusARowNumberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.zalvolor.queue.QueueTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-3 my queue numbers, QUEUE-4 a number's status. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

	/**
	 * Recreated in setUp and stopped in tearDown, so each test starts from the stub's seeded
	 * orders.
	 */
	private StubServer server;
	private QueueApi queue;

	@Before
	public void setUp() {
		server = AppServer.start();
		queue = server.api(QueueApi.class);
		QueueTesting.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private IndentARowNumberActivity openList() {
		IndentARowNumberActivity list = Robolectric.buildActivity(IndentARowNumberActivity.class,
				new Intent(GoGoApp.getContext(), IndentARowNumberActivity.class)).setup().get();
		// The adapter is set only once the server has replied, so reading rows before then would
		// fail.
		Await.until(() -> list.listView.getAdapter() != null);
		return list;
	}

	/** Row i of the list, laid out as the list shows it. */
	private static View row(IndentARowNumberActivity list, int i) {
		ListView view = list.listView;
		// Adding the header count turns data index i into an adapter position; with one header,
		// row 0 is position 1.
		return view.getAdapter().getView(i + view.getHeaderViewsCount(), null, view);
	}

	private static int rows(IndentARowNumberActivity list) {
		ListView view = list.listView;
		// Headers and footers are subtracted so only data rows count; for example, an adapter
		// count of 5 with one header and one footer gives 3.
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	/** A number the user took at 蜀大侠火锅 (store 201) now, behind the seeded ones. */
	private JsonObject taken(int queueId) {
		// The order is appended after the seeded ones, so it sits behind them in the store's
		// queue.
		JsonObject order = new JsonObject();
		order.addProperty("queue_id", queueId);
		order.addProperty("userId", "1001");
		order.addProperty("storeId", 201);
		order.addProperty("typeId", 1);
		// The number is built from the id, so id 7 gives "A007".
		order.addProperty("number", "A00" + queueId);
		order.addProperty("name", "果果");
		order.addProperty("gender", 2);
		order.addProperty("mobile", "13800000001");
		// Stamping the current local time places the row in the current month's group.
		order.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// State 1 is shown as waiting; the status test later sets another order to state 2 to take
		// it off the wait.
		order.addProperty("state", 1);
		queue.orders.add(order);
		return order;
	}

	@Test
	public void myNumbersAreListedByMonthAndOneOpensItsStatus() {
		taken(7);
		IndentARowNumberActivity list = openList();
		// The three rows are the new number plus two seeded numbers for this user from November:
		// one voided and one arrived.
		assertEquals(3, rows(list));
		View first = row(list, 0);
		assertEquals("本月", text(first, R.id.tx_indent_time_group));
		assertEquals("蜀大侠火锅(春熙路店)", text(first, R.id.tx_indent_merchant_name));
		assertEquals("等待：2桌", text(first, R.id.tx_indent_merchant_status));
		assertEquals(GoGoApp.getContext().getResources().getColor(R.color.red_text_color),
				((TextView) first.findViewById(R.id.tx_indent_merchant_status)).getCurrentTextColor());
		assertEquals("11月", text(row(list, 1), R.id.tx_indent_time_group));
		assertEquals("11/15", text(row(list, 1), R.id.tx_indent_merchant_time));
		assertEquals("作废", text(row(list, 1), R.id.tx_indent_merchant_status));
		assertEquals("已到店", text(row(list, 2), R.id.tx_indent_merchant_status));

		ListView view = list.listView;
		// Clicking position getHeaderViewsCount() clicks the first data row, the number added
		// above.
		view.performItemClick(view, view.getHeaderViewsCount(), 0);
		Intent status = shadowOf(list).getNextStartedActivity();
		assertEquals(7, status.getIntExtra("queue_id", 0));
		StatusARowNumberActivity screen = Robolectric.buildActivity(StatusARowNumberActivity.class, status).setup().get();
		Await.until(() -> screen.findViewById(R.id.ly_status_content).getVisibility() == View.VISIBLE);
		assertEquals("A007", text(screen, R.id.tx_status_number));
		assertEquals("前面还有 2 桌", text(screen, R.id.tx_status_waiting));
		assertEquals("小桌(1-2人)", text(screen, R.id.tx_status_table));

		// the restaurant seats the number ahead: the status follows on its next refresh
		queue.orders.get(3).addProperty("state", 2);
		// Idling the main looper by 20 seconds runs the screen's timed refresh without any real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		Await.until(() -> text(screen, R.id.tx_status_waiting).equals("前面还有 1 桌"));
		screen.findViewById(R.id.btn_status_close).performClick();
		assertEquals(true, screen.isFinishing());
	}

	@Test
	public void aTodayNumberShowsItsTimeAndMorePagesEndWithNoMore() {
		// Ten numbers, ids 7 through 16, are all stamped 09:05 today so that they fill more than
		// one page.
		for (int i = 7; i <= 16; i++) {
			taken(i).addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 09:05:00");
		}
		IndentARowNumberActivity list = openList();
		// A time from today is shown as the word for today followed by hour and minute, with no
		// leading zero on the hour.
		assertEquals("今天9:05", text(row(list, 0), R.id.tx_indent_merchant_time));
		// Only the first row of a month group shows the group label; the rows after it hide it.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tx_indent_time_group).getVisibility());
		// onRefreshEnd loads the next page, bringing the rows to 12 (ten added plus two seeded); a
		// second call finds nothing more and shows the no-more prompt.
		list.onRefreshEnd();
		Await.until(() -> rows(list) == 12);
		list.onRefreshEnd();
		Await.until(() -> "没有更多信息啦!".equals(QueueTesting.prompt()));
		assertEquals(12, rows(list));
	}

	@Test
	public void noNumbersYetAndAnUnknownNumber() {
		// User 1009 has no numbers in the stub, so the list shows its empty view instead of rows.
		UserSession.saveUserId("1009");
		IndentARowNumberActivity list = openList();
		assertEquals(View.VISIBLE, list.findViewById(R.id.indent_empty).getVisibility());
		assertEquals("你还没使用过排队神器，落伍了吧！", text(list, R.id.indent_empty));

		// Asking for queue id 4 as user 1009 fails, so the status screen shows its remind view and
		// the request-failure prompt.
		Intent unknown = new Intent(GoGoApp.getContext(), StatusARowNumberActivity.class).putExtra("queue_id", 4);
		StatusARowNumberActivity screen = Robolectric.buildActivity(StatusARowNumberActivity.class, unknown).setup().get();
		Await.until(() -> screen.findViewById(R.id.tx_status_remind).getVisibility() == View.VISIBLE);
		assertEquals("数据请求失败，请重试！", QueueTesting.prompt());
	}
}
