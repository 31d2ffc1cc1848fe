/*
 * Checks the queue home against a stub server started for each test. The home has three parts: the
 * restaurant list fragment placed in ly_content, the current-queue bar, and the banner. open
 * builds the home, idles the looper for a second, waits until the fragment's list has data rows,
 * then stops the banner carousel. list, rows and row read the fragment's ListView past its header
 * and footer views. Each row holds two restaurants side by side; the second one is read through
 * the ids ending in 1. Tests click entries and check the intents started, the toasts shown, and
 * how the bar looks when signed in or out.
 */
package com.zalvolor.queue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.QueueApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.arownumber.ARowNumberListFragment;
import com.zalvolor.ui.acitivty.arownumber.ARowNumberMainActivity;
import com.zalvolor.ui.widgets.ImageGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.zalvolor.queue.QueueTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** QUEUE-1 the queue home: restaurants that take numbers, my current queue, the banner. */
@RunWith(RobolectricTestRunner.class)
public class QueueHomeJobsTest {

	private StubServer server;
	private QueueApi queue;

	/**
	 * No login happens here: the tests that need a signed-in user log in themselves, and the last
	 * test runs signed out.
	 */
	@Before
	public void setUp() {
		server = AppServer.start();
		queue = server.api(QueueApi.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the queue home as the home tab's queue entry does and waits for the first page. */
	private ARowNumberMainActivity open() {
		ARowNumberMainActivity home = Robolectric.buildActivity(ARowNumberMainActivity.class,
				new Intent(GoGoApp.getContext(), ARowNumberMainActivity.class)).setup().get();
		// Advancing the main looper by one second lets posted work run before the wait starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Await.until(() -> list(home).listView.getAdapter() != null && rows(home) > 0);
		// the banner's real-time carousel timer would fling it while the looper's clock stands still
		((ImageGallery) home.findViewById(R.id.ig_paihao_banner)).destroy();
		return home;
	}

	private static ARowNumberListFragment list(ARowNumberMainActivity home) {
		return (ARowNumberListFragment) home.getSupportFragmentManager().findFragmentById(R.id.ly_content);
	}

	private static int rows(ARowNumberMainActivity home) {
		ListView view = list(home).listView;
		// Headers and footers are subtracted so only restaurant rows are counted.
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	private static View row(ARowNumberMainActivity home, int i) {
		ListView view = list(home).listView;
		return view.getAdapter().getView(view.getHeaderViewsCount() + i, null, view);
	}

	@Test
	public void restaurantsMyQueueAndTheShakeBannerAreShown() {
		QueueTesting.login();
		// Seeded order 4 is given to user 1001 so the home has a current queue to show in the bar.
		queue.orders.get(4).addProperty("userId", "1001");
		ARowNumberMainActivity home = open();
		assertEquals(5, rows(home));
		View first = row(home, 0);
		assertEquals("蜀大侠火锅(春熙路店)", text(first, R.id.line_up_title_name));
		// An open restaurant shows the take-number label with no cover over it.
		assertEquals("排  号", text(first, R.id.iv_type_img));
		assertEquals(View.GONE, first.findViewById(R.id.tv_cover).getVisibility());
		assertEquals("陈麻婆豆腐(青华路店)", text(first, R.id.line_up_title_name1));
		// Row 2 holds a restaurant that has not opened yet, so it shows the not-started label and
		// a visible cover.
		View closed = row(home, 2);
		assertEquals("未开始", text(closed, R.id.iv_type_img));
		assertEquals(View.VISIBLE, closed.findViewById(R.id.tv_cover).getVisibility());
		// The text is trimmed because the check covers only the restaurant name and the count of
		// tables ahead, here 1.
		assertEquals("蜀大侠火锅(春熙路店):你前面还有 1桌等待", text(home, R.id.tx_row_number_success_name).trim());

		// Clicking an open restaurant starts its table page with the merchant id, name and picture
		// url from the stub.
		first.findViewById(R.id.iv_type_img).performClick();
		Intent table = shadowOf(home).getNextStartedActivity();
		assertEquals("201", table.getStringExtra("merchantId"));
		assertEquals("蜀大侠火锅(春熙路店)", table.getStringExtra("merchantName"));
		assertEquals(server.imageUrl("store201.png"), table.getStringExtra("pictureUrl"));
		// Clicking the closed restaurant only shows a toast; nothing is started, so the next
		// started activity is null.
		closed.findViewById(R.id.iv_type_img).performClick();
		assertEquals("商家打烊中，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		ImageGallery banner = (ImageGallery) home.findViewById(R.id.ig_paihao_banner);
		// Banner item 0 and the wave entry both open the shake screen; the bar opens my numbers,
		// and the settings button opens settings once signed in.
		banner.performItemClick(banner, 0, 0);
		assertEquals("com.zalvolor.ui.acitivty.arownumber.ShakeActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.ly_row_number_wave_number).performClick();
		assertEquals("com.zalvolor.ui.acitivty.arownumber.ShakeActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.a_row_number_success_layout).performClick();
		assertEquals("com.zalvolor.ui.acitivty.arownumber.IndentARowNumberActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_row_main_setting).performClick();
		assertEquals("com.zalvolor.ui.acitivty.arownumber.SettingARowNumberActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLastPageEndsTheListAndANumberTakenRefreshesIt() {
		ARowNumberMainActivity home = open();
		assertEquals(View.GONE, home.findViewById(R.id.a_row_number_success_layout).getVisibility());
		// The first onRefreshEnd loads the second page and brings the rows to 6; the second slot
		// of the last row is left invisible.
		list(home).onRefreshEnd();
		Await.until(() -> rows(home) == 6);
		assertEquals(View.INVISIBLE, row(home, 5).findViewById(R.id.line_up_image_layout1).getVisibility());
		// A second call finds no more pages and shows a toast instead of loading.
		list(home).onRefreshEnd();
		assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());

		QueueTesting.login();
		queue.orders.get(4).addProperty("userId", "1001");
		// After login, the SUCCESS_RECEIVER broadcast makes the home show the bar and reload the
		// list to its first page of 5 rows.
		home.sendBroadcast(new Intent("SUCCESS_RECEIVER"));
		Await.until(() -> home.findViewById(R.id.a_row_number_success_layout).getVisibility() == View.VISIBLE);
		assertEquals(5, rows(home));
		assertEquals("蜀大侠火锅(春熙路店):你前面还有 1桌等待", text(home, R.id.tx_row_number_success_name).trim());
	}

	@Test
	public void signedOutTheSettingsMyNumbersAndTheShakeAskForALogin() {
		ARowNumberMainActivity home = open();
		// Signed out, the settings button opens the login screen with the login_default action.
		home.findViewById(R.id.btn_row_main_setting).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals("com.zalvolor.ui.acitivty.login.LoginActivity", login.getComponent().getClassName());
		assertEquals("com.zalvolor.login_default", login.getAction());
		home.findViewById(R.id.btn_row_main_sendSMS).performClick();
		// The SMS button starts an activity for a result with request code 3.
		assertEquals(3, shadowOf(home).getNextStartedActivityForResult().requestCode);
		home.findViewById(R.id.ly_row_number_wave_number).performClick();
		assertEquals("com.zalvolor.ui.acitivty.login.LoginActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
