/*
 * Robolectric tests that open the restaurant queue screen against a stub server, which is started
 * before each test and stopped after it, with a login done in setup. Each test builds the screen
 * through open, which passes the merchant id, name and an image URL as extras and waits for the
 * screen to settle. The tests then read text and table-type cells, click buttons and check the
 * intents the screen starts. Two tests edit the stub's order list through the QueueApi handle to
 * change what the server reports, either before the screen opens or while it is open.
 */
package com.zalvolor.queue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.QueueApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.arownumber.OrderInfoActivity;
import com.zalvolor.ui.acitivty.arownumber.TableARowNumberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.zalvolor.queue.QueueTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-5 a restaurant's table types and taking a number. */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {

	/**
	 * Class name of the detail screen that the nearby-restaurant image and the merchant header
	 * open; it is compared as a string rather than a class literal.
	 */
	private static final String FOOD_DETAIL = "com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity";

	private StubServer server;
	private QueueApi queue;

	@Before
	public void setUp() {
		server = AppServer.start();
		// Handle on the stub's queue state; tests change its orders list to alter the waits and
		// who is queued where.
		queue = server.api(QueueApi.class);
		QueueTesting.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens a restaurant as a cell of the queue home does. */
	private TableARowNumberActivity open(String id, String name) {
		// The picture URL points at the stub server, so the image for store 201 is requested as
		// store201.png.
		Intent intent = new Intent(GoGoApp.getContext(), TableARowNumberActivity.class).putExtra("merchantId", id)
				.putExtra("pictureUrl", server.imageUrl("store" + id + ".png")).putExtra("merchantName", name);
		TableARowNumberActivity table = Robolectric.buildActivity(TableARowNumberActivity.class, intent).setup().get();
		// An open restaurant ends with its table layout visible and a closed one with the reminder
		// title, so waiting on either lets the same helper serve both cases.
		Await.until(() -> table.findViewById(R.id.all_table_layout).getVisibility() == View.VISIBLE
				|| table.findViewById(R.id.tx_remind_title).getVisibility() == View.VISIBLE);
		return table;
	}

	/** Table type cell i (two per row). */
	private static View cell(TableARowNumberActivity table, int i) {
		// Cells sit two to a row: index i is child i % 2 of row i / 2, so index 3 is the second
		// cell of the second row.
		ViewGroup rows = (ViewGroup) table.findViewById(R.id.layout_table_most);
		return ((ViewGroup) rows.getChildAt(i / 2)).getChildAt(i % 2);
	}

	@Test
	public void tableTypesAreShownAndOneIsQueuedFor() {
		TableARowNumberActivity table = open("201", "蜀大侠火锅(春熙路店)");
		assertEquals("蜀大侠火锅(春熙路店)", text(table, R.id.tx_table_merchant_name));
		assertEquals("成都市锦江区春熙路北段8号", text(table, R.id.tx_table_merchant_address));
		// Two rows of two cell slots each.
		assertEquals(2, ((ViewGroup) table.findViewById(R.id.layout_table_most)).getChildCount());
		assertEquals("小桌(1-2人)", text(cell(table, 0), R.id.tx_table_number_people));
		assertEquals("2", text(cell(table, 0), R.id.tx_table_wait));
		assertEquals("1", text(cell(table, 1), R.id.tx_table_wait));
		// With two rows there are four slots, and the fourth exists but is expected to be
		// invisible.
		assertEquals(View.INVISIBLE, cell(table, 3).getVisibility());
		assertEquals("陈麻婆豆腐(青华路店)", text(table, R.id.tx_table_near_left_content));

		// Lining up for the second cell starts the order form for result with request code 1;
		// tableNumber comes out as 2 for cell index 1.
		cell(table, 1).findViewById(R.id.btn_table_line_up).performClick();
		Await.until(() -> shadowOf(table).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult form = shadowOf(table).getNextStartedActivityForResult();
		assertEquals(OrderInfoActivity.class.getName(), form.intent.getComponent().getClassName());
		assertEquals(1, form.requestCode);
		assertEquals("201", form.intent.getStringExtra("merchantId"));
		assertEquals("2", form.intent.getStringExtra("tableNumber"));
		assertEquals("成都市锦江区春熙路北段8号", form.intent.getStringExtra("merchantAddress"));
		// Returning RESULT_OK from the form makes the table screen finish itself.
		shadowOf(table).receiveResult(form.intent, Activity.RESULT_OK, null);
		assertTrue(table.isFinishing());
	}

	@Test
	public void theWaitRefreshesAndNearbyRestaurantsChangeAndOpen() {
		TableARowNumberActivity table = open("201", "蜀大侠火锅(春熙路店)");
		// The exchange button swaps the nearby restaurant shown on the left; its image then opens
		// the food detail screen with that restaurant's id, and the merchant header opens the same
		// screen with the current merchant id.
		table.findViewById(R.id.btn_table_exchange).performClick();
		Await.until(() -> text(table, R.id.tx_table_near_left_content).equals("大龙燚火锅(玉林店)"));
		table.findViewById(R.id.iv_table_nera_left_img).performClick();
		Intent detail = shadowOf(table).getNextStartedActivity();
		assertEquals(FOOD_DETAIL, detail.getComponent().getClassName());
		assertEquals("204", detail.getStringExtra("busid"));
		table.findViewById(R.id.rl_table_merchant_layout).performClick();
		assertEquals("201", shadowOf(table).getNextStartedActivity().getStringExtra("busid"));

		// Copying order 4 under a new queue_id adds one more party to the first table type, so its
		// wait should go from 2 to 3.
		JsonObject other = queue.orders.get(4).deepCopy();
		other.addProperty("queue_id", 7);
		queue.orders.add(other);
		// Advancing the main looper 20 seconds lets the screen's periodic refresh run; the row
		// count staying at 2 shows that the refresh replaces the cells instead of appending to
		// them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		Await.until(() -> text(cell(table, 0), R.id.tx_table_wait).equals("3"));
		assertEquals(2, ((ViewGroup) table.findViewById(R.id.layout_table_most)).getChildCount());
	}

	@Test
	public void oneTableTypeAlreadyQueuedClosedOrSignedOut() {
		// Moving order 4 to store 203 and user 1001 gives store 203 a single table-type layout
		// with one party waiting, a party of user 1001 already queued there; with the setup login,
		// the submit is refused with a toast.
		queue.orders.get(4).addProperty("storeId", 203);
		queue.orders.get(4).addProperty("userId", "1001");
		TableARowNumberActivity one = open("203", "钟水饺(总府路店)");
		assertEquals(View.VISIBLE, one.findViewById(R.id.layout_table_one).getVisibility());
		assertEquals("1", text(one, R.id.tx_table_wait_one));
		one.findViewById(R.id.btn_table_submit_one).performClick();
		Await.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("你已在该店排队，请勿重复取号", text(ShadowToast.getLatestToast().getView(), R.id.message));

		// Store 205 is expected to be closed for queueing, which shows through the reminder title
		// instead of table cells.
		TableARowNumberActivity closed = open("205", "龙抄手(春熙路店)");
		assertEquals("该商家暂未开放排号", text(closed, R.id.tx_remind_title));

		// Dropping the login state makes the same submit button start the login screen for result
		// with request code 3 instead of queueing.
		GoGoApp.getInstance().getCurrentUser().setLoginState(0);
		one.findViewById(R.id.btn_table_submit_one).performClick();
		ShadowActivity.IntentForResult login = shadowOf(one).getNextStartedActivityForResult();
		assertEquals("com.zalvolor.login_default", login.intent.getAction());
		assertEquals(3, login.requestCode);
	}
}
