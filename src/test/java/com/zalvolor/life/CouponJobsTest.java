/*
 * Tests the coupon flows against the StubServer's LifeApi: receiving a coupon, the three refusals,
 * using a received coupon once, showing a used coupon, and listing the stores that take a coupon,
 * nearest first and page by page. After login() the tests read the server's record under user
 * "1001" in receivedCoupons to see what was received and used. couponScreen returns only once the
 * coupon's name is shown. loadCoupon fetches the coupon through CouponTask, and couponIntent wraps
 * it in the bundle that the use and show screens read.
 */
package com.zalvolor.life;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.CouponTask;
import com.zalvolor.entities.ProductDetailBean;
import com.zalvolor.server.LifeApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.life.LifeBusinessCoupon;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveActivity;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveSuccessActivity;
import com.zalvolor.ui.acitivty.life.LifeCouponsShowActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zalvolor.life.LifeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** LIFE-32 to LIFE-35: receive a coupon, use it, show the used one, the stores that take it. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the receive screen for a coupon and store, and returns only once the coupon name is
	 * filled in, so callers can read or click at once.
	 */
	private LifeCouponsReceiveActivity<?> couponScreen(String couponId, String storeId) {
		LifeCouponsReceiveActivity<?> screen = start(LifeCouponsReceiveActivity.class,
				new Intent().putExtra("coupon_id", couponId).putExtra("busid", storeId));
		until(() -> text(screen, R.id.tv_coupons_cName).length() > 0);
		return screen;
	}

	// LIFE-32; the received coupon is what the user's coupon list shows.
	@Test
	public void receiveACoupon() {
		login();
		LifeCouponsReceiveActivity<?> screen = couponScreen("802", "201");
		assertEquals("漫步9折券", text(screen, R.id.tv_coupons_cName));
		assertEquals("20张", text(screen, R.id.tv_coupons_nums));
		assertEquals("适用门店 ( 2家门店 )", text(screen, R.id.tv_coupons_whereToUse));
		screen.findViewById(R.id.btn_coupons_receive).performClick();
		until(() -> "领取成功,请到个人中心查看！".equals(ShadowToast.getTextOfLatestToast()));
		// The server's record for user 1001 now starts with coupon 802, marked unused.
		List<JsonObject> mine = server.api(LifeApi.class).receivedCoupons.get("1001");
		assertEquals("802", mine.get(0).get("coupon_id").getAsString());
		assertFalse(mine.get(0).get("used").getAsBoolean());
		until(screen::isFinishing);
		// Back on the screen: received once, it cannot be received again.
		LifeCouponsReceiveActivity<?> again = couponScreen("802", "201");
		assertEquals("已领取过了，亲！", text(again, R.id.btn_coupons_receive));
		// Reopening the screen shows the "already received" button text, and the count drops by
		// the one coupon taken, from 20 to 19.
		assertEquals("19张", text(again, R.id.tv_coupons_nums));
	}

	@Test
	public void couponRefusals() {
		// Coupon 801 tapped while logged out starts the login screen and records nothing.
		LifeCouponsReceiveActivity<?> loggedOut = couponScreen("801", "101");
		loggedOut.findViewById(R.id.btn_coupons_receive).performClick();
		assertEquals(LoginActivity.class.getName(), started(loggedOut).getComponent().getClassName());
		login();
		// Coupon 803 is sold out for the day: the screen shows the toast and finishes.
		LifeCouponsReceiveActivity<?> soldOut = couponScreen("803", "102");
		soldOut.findViewById(R.id.btn_coupons_receive).performClick();
		assertEquals("今天的券已经领完咯\n明天再来吧亲！", ShadowToast.getTextOfLatestToast());
		assertTrue(soldOut.isFinishing());
		// Coupon 804 is for new users only. Its dialog mentions new users, the dialog button
		// closes the screen, and the server records no coupon for user 1001 at all.
		LifeCouponsReceiveActivity<?> newUsersOnly = couponScreen("804", "101");
		newUsersOnly.findViewById(R.id.btn_coupons_receive).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.tv_coupon_dialog)).getText().toString().contains("新注册用户"));
		dialog.findViewById(R.id.btn_coupon_dialog).performClick();
		assertTrue(newUsersOnly.isFinishing());
		assertFalse(server.api(LifeApi.class).receivedCoupons.containsKey("1001"));
	}

	/** The coupon as the user's coupon list hands it on: loaded by CouponTask. */
	private static ProductDetailBean loadCoupon(String couponId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("coupon_id", couponId);
		params.put("userId", "1001");
		params.put("store_id", "");
		// Runs the task through Await.load and casts its data to ProductDetailBean, so the
		// server's coupon answer must parse into that type.
		ResultHolder<?> result = Await.load(new CouponTask<Object>(GoGoApp.getContext(), params));
		return (ProductDetailBean) result.data;
	}

	private static Intent couponIntent(ProductDetailBean coupon) {
		Bundle data = new Bundle();
		// The use and show screens read the coupon as a Serializable named "coupon" inside a
		// "data" bundle.
		data.putSerializable("coupon", coupon);
		return new Intent().putExtra("data", data);
	}

	// LIFE-33 and LIFE-34
	@Test
	public void useACouponThenShowIt() {
		login();
		LifeCouponsReceiveActivity<?> receive = couponScreen("802", "201");
		receive.findViewById(R.id.btn_coupons_receive).performClick();
		until(() -> server.api(LifeApi.class).receivedCoupons.containsKey("1001"));
		ProductDetailBean unused = loadCoupon("802");
		// In these tests the bean's phone field carries the used state: "0" before use and "1"
		// after.
		assertEquals("0", unused.getPhone());
		LifeCouponsReceiveSuccessActivity<?> use = start(LifeCouponsReceiveSuccessActivity.class, couponIntent(unused));
		assertEquals("漫步9折券", text(use, R.id.tv_coupons_receive_name));
		// Using the coupon turns the button into "已使用", makes it unclickable, and marks the server
		// record as used.
		use.findViewById(R.id.btn_coupons_receive_use).performClick();
		until(() -> "已使用".equals(text(use, R.id.btn_coupons_receive_use)));
		assertFalse(use.findViewById(R.id.btn_coupons_receive_use).isClickable());
		assertTrue(server.api(LifeApi.class).receivedCoupons.get("1001").get(0).get("used").getAsBoolean());
		// A coupon is used once.
		LifeCouponsReceiveSuccessActivity<?> twice = start(LifeCouponsReceiveSuccessActivity.class, couponIntent(unused));
		twice.findViewById(R.id.btn_coupons_receive_use).performClick();
		until(() -> "好遗憾哦，使用失败咯！".equals(ShadowToast.getTextOfLatestToast()));

		ProductDetailBean used = loadCoupon("802");
		assertEquals("1", used.getPhone());
		LifeCouponsShowActivity<?> show = start(LifeCouponsShowActivity.class, couponIntent(used));
		// The show screen displays the coupon number and an image with a real bitmap. The stores
		// row opens the store list for coupon 802.
		assertEquals("100001", text(show, R.id.tv_coupons_num));
		assertNotNull(((BitmapDrawable) ((ImageView) show.findViewById(R.id.iv_coupons_showimage)).getDrawable()).getBitmap());
		show.findViewById(R.id.rl_shiyong_show).performClick();
		Intent stores = started(show);
		assertEquals(LifeBusinessCoupon.class.getName(), stores.getComponent().getClassName());
		assertEquals("802", stores.getStringExtra("coupon_id"));
	}

	// LIFE-35
	@Test
	public void storesAcceptingACouponNearestFirst() {
		// Places the device near the stores and waits until the settings report a latitude other
		// than 0. A latitude of 0 is taken as "not located yet", and the store list needs a fix to
		// be ordered nearest first.
		Device.fix(30.654, 104.085);
		GoGoApp.getInstance().getSettings().startLocation();
		until(() -> GoGoApp.getInstance().getSettings().getLatitude() != 0);
		LifeBusinessCoupon<?> screen = start(LifeBusinessCoupon.class, new Intent().putExtra("coupon_id", "802"));
		ListView list = screen.listView;
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The first row after the headers must be the nearest store. Clicking position 1 must open
		// that store, id 201.
		TextView first = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.coupon_item_title);
		assertEquals("漫步女装太古里店", first.getText().toString());
		screen.onItemClick(list, null, 1, 0);
		Intent store = started(screen);
		assertEquals(LifeFashionBusinessDetailActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("201", store.getStringExtra("busid"));
	}

	// LIFE-35; the next page of stores is listed below the first page.
	@Test
	public void storesAcceptingACouponPageOnLoadMore() throws Exception {
		// Reads LifeApi's private "life" data by reflection and adds ten copies of merchant 5 with
		// ids 211 to 220. Each copy is also listed in the second coupon's stores, the coupon this
		// test opens as 802, giving 2 + 10 = 12 stores.
		java.lang.reflect.Field state = LifeApi.class.getDeclaredField("life");
		state.setAccessible(true);
		JsonObject life = (JsonObject) state.get(server.api(LifeApi.class));
		for (int i = 1; i <= 10; i++) {
			JsonObject store = life.getAsJsonArray("merchants").get(5).getAsJsonObject().deepCopy();
			store.addProperty("id", String.valueOf(210 + i));
			store.addProperty("name", "漫步女装" + i + "号店");
			life.getAsJsonArray("merchants").add(store);
			life.getAsJsonArray("coupons").get(1).getAsJsonObject().getAsJsonArray("stores").add(String.valueOf(210 + i));
		}
		LifeBusinessCoupon<?> screen = start(LifeBusinessCoupon.class, new Intent().putExtra("coupon_id", "802"));
		ListView list = screen.listView;
		// The first page shows ten of the twelve stores.
		LifeTesting.rows(list, 10);
		// Scrolled to the end, the list asks for the next page.
		screen.onRefreshEnd();
		until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() != 10);
		assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}
}
