/*
 * Robolectric tests for the food and fashion merchant detail screens, the merchant map, a
 * merchant's news list and goods details, each run against a stub server that is started and
 * stopped around the test. Screens are started through LifeScreens.start, given either a plain
 * "busid" extra or a "data" bundle built by LifeScreens.data. Each test then waits with until for
 * the asynchronous load to fill a field before it asserts anything. Subscriptions and collections
 * are checked both on screen and in the stub server's LifeApi maps for user 1001, the user that
 * login seeds. Started intents are taken with started one per action, in the order the screen
 * started them.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.entities.LifeDynamicItemBean;
import com.zalvolor.server.LifeApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.life.LifeBrandDynamicInfoActivity;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeMerchantDynListActivity;
import com.zalvolor.ui.acitivty.life.LifeMerchantMapActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.widgets.BaiduMapView;
import com.zalvolor.ui.widgets.FlowLayout;
import com.zalvolor.ui.widgets.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.life.LifeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LIFE-27 to LIFE-31: merchant details, a merchant on the map, its news, goods details. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailJobsTest {

	/**
	 * Tests read this server's LifeApi maps to confirm what a tap actually sent.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// LIFE-27; the subscription is what the user's subscribed merchants (LIFE-9) list.
	@Test
	public void foodMerchantDetailAndSubscribe() {
		// Logs in as user 1001 so that the subscribe button sends a request; without a login it
		// opens the login screen, as the next test shows.
		login();
		LifeFoodBusinessDetailActivity<?> screen = start(LifeFoodBusinessDetailActivity.class, new Intent().putExtra("busid", "102"));
		// The name field stays empty until the detail arrives, so waiting on it makes every later
		// read see loaded data.
		until(() -> text(screen, R.id.tx_name).length() > 0);
		assertEquals("龙抄手", text(screen, R.id.tx_name));
		assertEquals("小吃/人均：25.00", text(screen, R.id.tx_personsum));
		assertEquals("300人订阅", text(screen, R.id.tx_ordercount));
		screen.findViewById(R.id.btn_order).performClick();
		// The button text changing to 已订阅 marks the server's reply, and the count moves from 300
		// to 301, one more for this subscription.
		until(() -> "已订阅".equals(text(screen, R.id.btn_order)));
		assertEquals("301人订阅", text(screen, R.id.tx_ordercount));
		// The stub server now lists merchant 102 under user 1001, which is the list that LIFE-9's
		// subscribed merchants read.
		assertTrue(server.api(LifeApi.class).subscriptions.get("1001").contains("102"));
	}

	@Test
	public void foodMerchantShowsAndOpensItsParts() {
		// Here busid goes inside the "data" bundle instead of as a plain extra, and merchant 101
		// still loads.
		LifeFoodBusinessDetailActivity<?> screen = start(LifeFoodBusinessDetailActivity.class, data("busid", "101"));
		until(() -> text(screen, R.id.tx_name).length() > 0);
		assertEquals(2, ((FlowLayout) screen.findViewById(R.id.fl_tx_tags)).getChildCount());
		assertEquals("商家电话: 028-86000101", text(screen, R.id.tx_tel));
		assertEquals("今日毛肚特价", text(screen, R.id.tx_dynone));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_arownumber).getVisibility());
		assertEquals("鸳鸯锅底", text(screen, R.id.tv_title));
		Gallery coupons = (Gallery) screen.findViewById(R.id.gallery_coupon_photo);
		assertEquals(2, coupons.getAdapter().getCount());
		// Calls the gallery's listener directly for position 0 with no item view, which opens the
		// first coupon, 801.
		coupons.getOnItemClickListener().onItemClick(coupons, null, 0, 0);
		// started removes the intent it returns, so each later call reads the intent started by
		// the action just before it.
		Intent coupon = started(screen);
		assertEquals(LifeCouponsReceiveActivity.class.getName(), coupon.getComponent().getClassName());
		assertEquals("801", coupon.getStringExtra("coupon_id"));
		assertEquals("101", coupon.getStringExtra("busid"));
		screen.findViewById(R.id.tx_address).performClick();
		// Tapping the address opens the map with the merchant's latitude in the "data" bundle;
		// since it is a double, it is compared with 30.66 within 1e-6.
		assertEquals(30.66, started(screen).getBundleExtra("data").getDouble("lat"), 1e-6);
		screen.findViewById(R.id.btn_busin_dynmore).performClick();
		assertEquals("101", started(screen).getStringExtra("busid"));
		// Not logged in: subscribing goes to the login screen.
		screen.findViewById(R.id.btn_order).performClick();
		// No user was logged in for this test, so the subscribe tap starts LoginActivity with the
		// com.zalvolor.login_default action instead of sending a request.
		Intent login = started(screen);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("com.zalvolor.login_default", login.getAction());
	}

	@Test
	public void unknownMerchantOffersARetry() {
		// Merchant 999 has no entry on the stub server, so the load fails.
		LifeFoodBusinessDetailActivity<?> screen = start(LifeFoodBusinessDetailActivity.class, new Intent().putExtra("busid", "999"));
		// The progress bar turning GONE marks the end of the failed load; only after that does the
		// message hold the retry text.
		until(() -> screen.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
		assertEquals(screen.getString(R.string.net_error_retry), text(screen, R.id.tv_message));
	}

	// LIFE-28
	@Test
	public void fashionMerchantDetailWithGoodsStrips() {
		login();
		LifeFashionBusinessDetailActivity<?> screen = start(LifeFashionBusinessDetailActivity.class, new Intent().putExtra("busid", "201"));
		HorizontalListView newGoods = (HorizontalListView) screen.findViewById(R.id.gy_newgoods);
		HorizontalListView hotGoods = (HorizontalListView) screen.findViewById(R.id.gy_hotgoods);
		// The hot-goods adapter is set only once the detail has loaded, so the name, the count and
		// both strips are read after this point.
		until(() -> hotGoods.getAdapter() != null);
		assertEquals("漫步女装", text(screen, R.id.tx_name));
		assertEquals("45人订阅", text(screen, R.id.tx_ordercount));
		assertEquals(2, newGoods.getAdapter().getCount());
		assertEquals(1, hotGoods.getAdapter().getCount());
		// A tap on the strip's second cell.
		until(() -> newGoods.getChildCount() == 2);
		View cell = newGoods.getChildAt(1);
		// The centre of the second cell, in the strip's own coordinates, which is what
		// dispatchTouchEvent on the strip expects.
		float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms later at the same point act as a tap rather than a
		// drag.
		newGoods.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		newGoods.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// peek waits for the start without removing the intent, so started can still read it on
		// the next line.
		until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent goods = started(screen);
		assertEquals(LifeGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("611", goods.getBundleExtra("data").getString("goodsid"));
		// The goods intent carries type 2 in its "data" bundle; the food goods test below starts
		// its screen with type 1.
		assertEquals(2, goods.getBundleExtra("data").getInt("type"));
		screen.findViewById(R.id.btn_order).performClick();
		until(() -> "已订阅".equals(text(screen, R.id.btn_order)));
		assertTrue(server.api(LifeApi.class).subscriptions.get("1001").contains("201"));
	}

	// LIFE-29
	@Test
	public void merchantOnTheMap() {
		// The map takes its target from the doubles "lat" and "longitude" in the "data" bundle.
		LifeMerchantMapActivity screen = start(LifeMerchantMapActivity.class, data("lat", 30.66, "longitude", 104.07));
		BaiduMapView map = (BaiduMapView) screen.findViewById(R.id.mapview);
		// The user's position and the merchant's marker.
		assertEquals(2, map.getOverlays().size());
	}

	// LIFE-30
	@Test
	public void merchantNewsList() {
		LifeMerchantDynListActivity<?> screen = start(LifeMerchantDynListActivity.class, new Intent().putExtra("busid", "101"));
		ListView list = screen.listView;
		// Waits until the adapter holds more entries than its header and footer views, which means
		// at least one news row has arrived.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The first data row comes right after the headers, so getItem takes the header count as
		// its position.
		assertEquals("今日毛肚特价", ((LifeDynamicItemBean) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent());
		// Calls the screen's onItemClick directly at position 1, which opens news 501 with type
		// "goods".
		screen.onItemClick(list, null, 1, 0);
		Intent detail = started(screen);
		assertEquals(LifeBrandDynamicInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("goods", detail.getBundleExtra("data").getString("type"));
		assertEquals("501", detail.getBundleExtra("data").getString("id"));
	}

	// LIFE-31
	@Test
	public void fashionGoodsDetailAndCollect() {
		login();
		// The width and height go in as ints beside the goods id and type 2.
		LifeGoodsDetailActivity<?> screen = start(LifeGoodsDetailActivity.class,
				data("goodsid", "611", "type", 2, "width", 640, "height", 480));
		until(() -> text(screen, R.id.detail_tx_fullName).length() > 0);
		assertEquals("碎花连衣裙", text(screen, R.id.detail_tx_fullName));
		// The sale price is shown with one decimal place and the old price without any.
		assertEquals("￥ 199.0", text(screen, R.id.detail_tx_num));
		assertEquals("￥ 399", text(screen, R.id.detail_tx_oldPrice));
		assertEquals("漫步女装", text(screen, R.id.detail_tx_name));
		assertEquals("漫步女装太古里店", text(screen, R.id.tv_sjName_same1));
		screen.findViewById(R.id.btn_collect).performClick();
		// The button text changing to 已收藏 marks the reply; the toast and the server's collections
		// map for user 1001 then both show goods 611.
		until(() -> "已收藏".equals(text(screen, R.id.btn_collect)));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.api(LifeApi.class).collections.get("1001").contains("611"));
		// Tapping the first same-brand image opens the fashion merchant 203, which differs from
		// the goods' own merchant 201.
		screen.findViewById(R.id.iv_same1).performClick();
		Intent store = started(screen);
		assertEquals(LifeFashionBusinessDetailActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("203", store.getStringExtra("busid"));
	}

	@Test
	public void foodGoodsShowTheirPrice() {
		// A food goods screen with type 1 and with no width or height.
		LifeGoodsDetailActivity<?> screen = start(LifeGoodsDetailActivity.class, data("goodsid", "602", "type", 1));
		until(() -> text(screen, R.id.tv_food_name).length() > 0);
		assertEquals("清汤锅底", text(screen, R.id.tv_food_name));
		// No sale price: the original price.
		assertEquals("￥ 58", text(screen, R.id.detail_tv_foodPrice));
		// The second same-goods row stays hidden on this food goods screen.
		assertEquals(View.GONE, screen.findViewById(R.id.linearLayout_showTheSameTwo).getVisibility());
		// Tapping the description area opens the food merchant's detail screen.
		screen.findViewById(R.id.layout_des).performClick();
		assertEquals(LifeFoodBusinessDetailActivity.class.getName(), started(screen).getComponent().getClassName());
	}
}
