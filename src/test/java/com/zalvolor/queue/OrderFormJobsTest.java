/*
 * Covers the queue form and everything after its submit, against a stub server that is started
 * before each test and stopped after it. Each test opens the form for one restaurant, clicks
 * submit, and then watches three things: whether the activity finishes, which broadcasts go out
 * through the application, and which orders the stub's QueueApi records. The first test follows
 * the taken number onto the success screen and into the my-numbers list. The others check the
 * form's local validation and the server's refusal of a second number at the same store.
 */
package com.zalvolor.queue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.QueueApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.arownumber.IndentARowNumberActivity;
import com.zalvolor.ui.acitivty.arownumber.OrderInfoActivity;
import com.zalvolor.ui.acitivty.arownumber.SuccessARowNumberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zalvolor.queue.QueueTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-6 the queue form and its submit, QUEUE-7 the number taken and the way there. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormJobsTest {

	/**
	 * Both fields are replaced in setUp for every test, so orders recorded in one test never reach
	 * the next.
	 */
	private StubServer server;
	private QueueApi queue;

	@Before
	public void setUp() {
		server = AppServer.start();
		queue = server.api(QueueApi.class);
		// Signs in the seeded user, whose name and phone the form is expected to fill in.
		QueueTesting.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The form as a restaurant's "排队" opens it for its small tables. */
	private OrderInfoActivity open() {
		Intent intent = new Intent(GoGoApp.getContext(), OrderInfoActivity.class).putExtra("merchantId", "201")
				.putExtra("tableNumber", "1").putExtra("merchantName", "蜀大侠火锅(春熙路店)")
				.putExtra("merchantAddress", "成都市锦江区春熙路北段8号");
		OrderInfoActivity form = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
		// The user block becomes visible only after the form has loaded, so waiting for it keeps
		// tests from reading or clicking too early.
		Await.until(() -> form.findViewById(R.id.li_user_message_layout).getVisibility() == View.VISIBLE);
		return form;
	}

	private static List<Intent> broadcasts() {
		// Broadcasts are read from the application's shadow, so those sent by any activity are
		// seen; the newest one is the last element.
		return shadowOf(GoGoApp.getInstance()).getBroadcastIntents();
	}

	@Test
	public void takingANumberShowsItAndListsItInMyNumbers() {
		Device.noFix();
		OrderInfoActivity form = open();
		assertEquals("果果", text(form, R.id.tx_user_message_name));
		assertEquals("13800000001", text(form, R.id.et_user_message_phone));
		assertTrue(((RadioButton) form.findViewById(R.id.rb_user_message_madam)).isChecked());
		form.findViewById(R.id.btn_user_message_submit).performClick();
		Await.until(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// SUCCESS_RECEIVER is the same action QueueHomeJobsTest sends to make the home show the
		// current queue.
		assertEquals("SUCCESS_RECEIVER", broadcasts().get(broadcasts().size() - 1).getAction());
		// The taken order is the last one the stub recorded; its gender of 2 matches the madam
		// button that was checked on the form.
		JsonObject taken = queue.orders.get(queue.orders.size() - 1);
		assertEquals("A004", taken.get("number").getAsString());
		assertEquals(2, taken.get("gender").getAsInt());

		Intent success = shadowOf(form).getNextStartedActivity();
		Bundle data = success.getBundleExtra("data");
		assertEquals(taken.get("queue_id").getAsInt(), data.getInt("queue_id"));
		// The link is built on the stub server's base url, so the success screen points at the
		// stub's big-wheel page.
		assertTrue(data.getString("url").startsWith(server.baseUrl() + "Lottery/bigWheel"));
		SuccessARowNumberActivity screen = Robolectric.buildActivity(SuccessARowNumberActivity.class, success).setup().get();
		assertEquals("A004", text(screen, R.id.tx_success_number));
		assertEquals("前面还有 2 桌", text(screen, R.id.tx_success_waiting));
		// The position and transit fields are read only after the network toast appears, and by
		// then they show their fallback texts.
		Await.until(() -> "网络错误，请先开启！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("无法获取你当前的信息位置", text(screen, R.id.tx_success_position));
		assertEquals("未找到合适公交线路", text(screen, R.id.tx_success_transit));

		IndentARowNumberActivity mine = Robolectric.buildActivity(IndentARowNumberActivity.class).setup().get();
		Await.until(() -> mine.listView.getAdapter() != null);
		// Asking for position getHeaderViewsCount() returns the first data row after any header,
		// which is the number just taken.
		View first = mine.listView.getAdapter().getView(mine.listView.getHeaderViewsCount(), null, mine.listView);
		assertEquals("等待：2桌", text(first, R.id.tx_indent_merchant_status));
	}

	@Test
	public void theFormIsCheckedBeforeItIsSent() {
		OrderInfoActivity form = open();
		EditText name = (EditText) form.findViewById(R.id.tx_user_message_name);
		EditText phone = (EditText) form.findViewById(R.id.et_user_message_phone);
		View submit = form.findViewById(R.id.btn_user_message_submit);
		// Three cases run in order: an empty name, a name with a punctuation mark, then a valid
		// name with a seven-digit phone. Each click is refused with its own toast.
		name.setText("");
		submit.performClick();
		assertEquals("姓名不能为空！", text(ShadowToast.getLatestToast().getView(), R.id.message));
		name.setText("果果!");
		submit.performClick();
		assertEquals("姓名输入有误，请重新输入！", text(ShadowToast.getLatestToast().getView(), R.id.message));
		name.setText("果果");
		phone.setText("1380000");
		submit.performClick();
		assertEquals("电话号码输入有误，请重新输入！", text(ShadowToast.getLatestToast().getView(), R.id.message));
		// None of the failed checks lets the form finish.
		assertFalse(form.isFinishing());
	}

	@Test
	public void aSecondNumberAtTheSameRestaurantIsRefused() {
		OrderInfoActivity first = open();
		first.findViewById(R.id.btn_user_message_submit).performClick();
		Await.until(first::isFinishing);
		// taken holds the count of stored orders after the first submit, so the test can show the
		// refusal adds none.
		int taken = queue.orders.size();

		OrderInfoActivity second = open();
		second.findViewById(R.id.btn_user_message_submit).performClick();
		// The refusal shows up as a FAIL_AROWNUMBER broadcast rather than as the form finishing.
		Await.until(() -> "FAIL_AROWNUMBER".equals(broadcasts().get(broadcasts().size() - 1).getAction()));
		assertEquals("你已在该店排队，请勿重复取号", text(ShadowToast.getLatestToast().getView(), R.id.message));
		assertFalse(second.isFinishing());
		assertEquals(taken, queue.orders.size());
	}
}
