/*
 * Drives the fashion screens of the life section against a stub server under Robolectric, with one
 * test per job, and checks what each screen shows and which screen it opens next. Each test starts
 * an activity with its input extras and waits until the stub's reply has filled the views. It then
 * asserts the texts, clicks, and reads the intent the activity started. Most screens read their
 * input from a "data" bundle and a few from plain extras, and the assertions read each target the
 * way it was written. The private helpers at the end turn list and grid adapters into row counts
 * and row views, skipping list headers.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvolor.R;
import com.zalvolor.server.LifeApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.life.LifeBrandActivity;
import com.zalvolor.ui.acitivty.life.LifeBrandAllListActivity;
import com.zalvolor.ui.acitivty.life.LifeBrandGridListActivity;
import com.zalvolor.ui.acitivty.life.LifeBrandSaleActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionClassifyActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionStrategyDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFindFashionActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsListActivity;
import com.zalvolor.ui.widgets.LetterListView;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshGridView;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.life.LifeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LIFE-19 to LIFE-26 and LIFE-38: finding fashion, its categories, sales, goods, stores, brands and strategies. */
@RunWith(RobolectricTestRunner.class)
public class FashionJobsTest {

	/**
	 * Stub backend for the screens. Each test gets a new one from startServer and loses it in
	 * stopServer, so state the stub records, such as subscriptions and likes, never carries from
	 * one test to the next.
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

	// LIFE-19
	@Test
	public void findFashionAndSubscribeABrand() {
		// Subscribing to a brand needs a logged-in user, so the login comes before the screen
		// starts.
		login();
		LifeFindFashionActivity<?> screen = start(LifeFindFashionActivity.class, data("circleID", "1"));
		LinearLayout brands = (LinearLayout) screen.findViewById(R.id.ly_life_dynamic_brand);
		// The brand rows are added only once the stub has answered, so the test waits for a first
		// child before reading any text.
		until(() -> brands.getChildCount() > 0);
		assertEquals("春熙路逛街攻略", text(screen, R.id.tv_strategy_title));
		assertEquals(2, brands.getChildCount());
		assertEquals("漫步", text(brands.getChildAt(0), R.id.bt_brand_name));
		assertEquals("秋冬新款到店", text(brands.getChildAt(0), R.id.bt_brand_desc));
		// The subscribe button's label becomes 已订阅 only after the request returns. The stub then
		// holds brand id 1 in the set stored under key 1001.
		brands.getChildAt(0).findViewById(R.id.bt_brand_subscribe).performClick();
		until(() -> "已订阅".equals(text(brands.getChildAt(0), R.id.bt_brand_subscribe)));
		assertTrue(server.api(LifeApi.class).brandSubscriptions.get("1001").contains("1"));
		brands.getChildAt(0).performClick();
		// Each started(screen) read follows exactly one click, so every intent checked here
		// belongs to the click just before it.
		Intent brand = started(screen);
		assertEquals(LifeBrandActivity.class.getName(), brand.getComponent().getClassName());
		assertEquals("1", brand.getBundleExtra("data").getString("brandId"));
		screen.findViewById(R.id.ly_strategy_poster).performClick();
		assertEquals("401", started(screen).getBundleExtra("data").getString("districtId"));
		// The women's-wear button opens the goods list for category 10, titled 女装, with district
		// id 1.
		screen.findViewById(R.id.bt_type_femal).performClick();
		Intent goods = started(screen);
		assertEquals(LifeGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("10", goods.getBundleExtra("data").getString("categoryId"));
		assertEquals("女装", goods.getBundleExtra("data").getString("title"));
		assertEquals("1", goods.getBundleExtra("data").getString("districtId"));
	}

	// LIFE-20
	@Test
	public void fashionCategories() {
		LifeFashionClassifyActivity screen = start(LifeFashionClassifyActivity.class, data("districtId", "1"));
		// The category cells are found by view tag rather than id, searched from the window's
		// decor view. The cell tagged classify8 opens category 5 as list type 1.
		screen.getWindow().getDecorView().findViewWithTag("ly_life_fashion_classify8").performClick();
		Intent goods = started(screen);
		assertEquals(LifeGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("5", goods.getBundleExtra("data").getString("categoryId"));
		assertEquals(1, goods.getBundleExtra("data").getInt("type"));
	}

	// LIFE-21
	@Test
	public void brandSaleMenu() {
		LifeBrandSaleActivity screen = start(LifeBrandSaleActivity.class, data("districtId", "1"));
		// The 4-6 discount entry starts the goods list as type 2 with discount level 2. The
		// full-reduction entry below starts it as type 3 with level manJiuJian and its own title.
		screen.findViewById(R.id.tx_4to6).performClick();
		Intent discount = started(screen);
		assertEquals(2, discount.getBundleExtra("data").getInt("type"));
		assertEquals("2", discount.getBundleExtra("data").getString("discountLevel"));
		screen.findViewById(R.id.tx_fullreduce).performClick();
		Intent offer = started(screen);
		assertEquals(3, offer.getBundleExtra("data").getInt("type"));
		assertEquals("manJiuJian", offer.getBundleExtra("data").getString("discountLevel"));
		assertEquals("满就减", offer.getBundleExtra("data").getString("title"));
	}

	// LIFE-22
	@Test
	public void goodsOfACategory() {
		// Type 1 with a category id lists the goods of that category, and the title extra becomes
		// the screen title.
		LifeGoodsListActivity<?> screen = start(LifeGoodsListActivity.class,
				data("type", 1, "categoryId", "10", "districtId", "1", "title", "女装"));
		ListView list = listIn(screen.getWindow().getDecorView());
		// rows leaves out the pull-to-refresh list's headers, so this wait ends only when real
		// goods rows exist.
		until(() -> rows(list) > 0);
		assertEquals("女装", text(screen, R.id.tv_title));
		assertEquals(2, rows(list));
		View first = row(list, 0);
		assertEquals("碎花连衣裙", text(first, R.id.tv_brand_title));
		assertEquals("￥199.00", text(first, R.id.tv_brand_price));
		assertEquals("￥399.00", text(first, R.id.tv_brand_origin));
		// The first data row sits after the headers, so its position equals the header count. With
		// one header the click goes to position 1 and opens goods 611.
		list.performItemClick(first, list.getHeaderViewsCount(), 0);
		Intent goods = started(screen);
		assertEquals(LifeGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("611", goods.getBundleExtra("data").getString("goodsid"));
	}

	@Test
	public void goodsOfADiscountLevelOrNone() {
		LifeGoodsListActivity<?> screen = start(LifeGoodsListActivity.class,
				data("type", 2, "discountLevel", "1", "districtId", "1", "title", "1-3折"));
		ListView list = listIn(screen.getWindow().getDecorView());
		until(() -> rows(list) > 0);
		// Discount level 1 yields a single row, whose distance field shows the discount 3折.
		assertEquals(1, rows(list));
		assertEquals("3折", text(row(list, 0), R.id.tv_brand_distance));
		// A second screen started in the same test: category 7 has no goods, so the empty view
		// appears with 暂无内容 instead of rows.
		LifeGoodsListActivity<?> none = start(LifeGoodsListActivity.class,
				data("type", 1, "categoryId", "7", "districtId", "1", "title", "金银首饰"));
		until(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals("暂无内容", text(none, R.id.empty));
	}

	@Test
	public void goodsListWithoutTheServer() {
		// Stopping the stub before the screen starts makes its first request fail. The prompt then
		// shows the unstable-network text, and the progress view is still visible.
		server.stop();
		LifeGoodsListActivity<?> screen = start(LifeGoodsListActivity.class,
				data("type", 1, "categoryId", "10", "districtId", "1", "title", "女装"));
		until(() -> "当前网络不稳定，请稍后再试".equals(prompt()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.include_progress).getVisibility());
	}

	// LIFE-23
	@Test
	public void specialOfferStores() {
		// Type 3 shows stores in a grid instead of goods in a list. The grid's adapter can still
		// be null right after start, hence the null check inside the wait.
		LifeGoodsListActivity<?> screen = start(LifeGoodsListActivity.class,
				data("type", 3, "discountLevel", "manJiuJian", "districtId", "1", "title", "满就减"));
		GridView grid = gridIn(screen.getWindow().getDecorView());
		until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(1, grid.getAdapter().getCount());
		// The cell is built fresh from the adapter with no recycled view, so its texts come
		// straight from the adapter's binding of the first store.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("漫步女装", text(cell, R.id.tv_brand_title));
		assertEquals("剩余5天", text(cell, R.id.tv_brand_discount));
		assertEquals("满300减100", text(cell, R.id.tv_brand_favorable));
		grid.performItemClick(cell, 0, 0);
		Intent store = started(screen);
		assertEquals(LifeFashionBusinessDetailActivity.class.getName(), store.getComponent().getClassName());
		// The store detail gets busid as a plain extra rather than inside a "data" bundle.
		assertEquals("201", store.getStringExtra("busid"));
	}

	// LIFE-24
	@Test
	public void allBrandsByLetterAndSubscribe() {
		login();
		LifeBrandAllListActivity<?> screen = start(LifeBrandAllListActivity.class, data("districtId", "1"));
		// The activity's own listView field is used directly instead of searching the layout.
		ListView list = screen.listView;
		until(() -> rows(list) > 0);
		// By the pinyin of the names: 漫步 (manbu) before 足下 (zuxia).
		assertEquals("漫步", text(row(list, 0), R.id.bt_brand_name));
		assertEquals("足下", text(row(list, 1), R.id.bt_brand_name));
		LetterListView letters = (LetterListView) screen.findViewById(R.id.mLetterListView);
		// The letter strip is given a 20 by 270 frame by hand so the touch's y position maps onto
		// its letters. A touch at y 265, near the bottom edge, is expected to select row 1, 足下,
		// counted past the header rows.
		letters.layout(0, 0, 20, 270);
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 265, 0));
		assertEquals(1, list.getSelectedItemPosition() - list.getHeaderViewsCount());
		row(list, 1).findViewById(R.id.bt_brand_subscribe).performClick();
		// Waiting for the stub's record before the toast keeps the order fixed. Afterwards brand 2
		// is in the set under key 1001.
		until(() -> server.api(LifeApi.class).brandSubscriptions.containsKey("1001"));
		until(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.api(LifeApi.class).brandSubscriptions.get("1001").contains("2"));
		// onItemClick is called on the activity directly with position 0, which opens brand 1
		// without going through any header offset.
		screen.onItemClick(list, null, 0, 0);
		assertEquals("1", started(screen).getBundleExtra("data").getString("brandId"));
	}

	// LIFE-25
	@Test
	public void brandPageNewsDiscountsAndNewGoods() {
		LifeBrandActivity<?> screen = start(LifeBrandActivity.class, data("districtId", "1", "brandId", "1"));
		// The brand name stays empty until the brand reply arrives, so its length is the signal
		// that loading is done.
		until(() -> text(screen, R.id.tv_brand_name).length() > 0);
		assertEquals("漫步", text(screen, R.id.tv_brand_name));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vPager);
		// The pager holds three pages: the news list at 0, the discount grid at 1 and the
		// new-goods grid at 2. The wait also needs both news rows, since the pages fill
		// separately.
		until(() -> pager.getChildCount() == 3 && rows(listIn(pager.getChildAt(0))) == 2);
		assertEquals("秋冬新款到店", text(row(listIn(pager.getChildAt(0)), 0), R.id.bt_brand_desc));
		// The discount tab moves the pager to page 1. The grids on pages 1 and 2 are each awaited
		// before their first cell is read.
		screen.findViewById(R.id.rb_brand_discount).performClick();
		assertEquals(1, pager.getCurrentItem());
		GridView discounts = gridIn(pager.getChildAt(1));
		until(() -> discounts.getAdapter() != null && discounts.getAdapter().getCount() == 2);
		assertEquals("5折", text(discounts.getAdapter().getView(0, null, discounts), R.id.tv_brand_discount));
		GridView newest = gridIn(pager.getChildAt(2));
		until(() -> newest.getAdapter() != null && newest.getAdapter().getCount() == 2);
		assertEquals("针织开衫", text(newest.getAdapter().getView(0, null, newest), R.id.tv_brand_title));
	}

	// LIFE-26
	@Test
	public void fashionStrategyDetailAndLike() {
		login();
		// Opens the strategy for district 401, the same id the find-fashion poster passes in
		// findFashionAndSubscribeABrand.
		LifeFashionStrategyDetailActivity<?> screen = start(LifeFashionStrategyDetailActivity.class, data("districtId", "401"));
		ListView goods = (ListView) screen.findViewById(R.id.lv_goods_list);
		until(() -> goods.getAdapter() != null);
		assertEquals("春熙路逛街攻略", text(screen, R.id.tv_fashion_name));
		assertEquals("0 喜欢", text(screen, R.id.tv_fashion_like));
		assertEquals(2, goods.getAdapter().getCount());
		// Liking relies on the login above. The counter moves from 0 喜欢 to 1 喜欢, and the stub
		// stores 1001 under strategy 401.
		screen.findViewById(R.id.bt_strategy_like).performClick();
		until(() -> "1 喜欢".equals(text(screen, R.id.tv_fashion_like)));
		assertTrue(server.api(LifeApi.class).strategyLikes.get("401").contains("1001"));
		// The show button reveals the block ly_expand_hide, and the test waits for it rather than
		// asserting at once.
		screen.findViewById(R.id.bt_fashion_show).performClick();
		until(() -> screen.findViewById(R.id.ly_expand_hide).getVisibility() == View.VISIBLE);
		// performItemClick is given no view. Position 1 is the second goods row and opens goods
		// 613.
		goods.performItemClick(null, 1, 0);
		Intent detail = started(screen);
		assertEquals(LifeGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("613", detail.getBundleExtra("data").getString("goodsid"));
	}

	// LIFE-38
	@Test
	public void storesOfABrand() {
		// This screen reads title, brandid and disid as plain extras, unlike the screens here that
		// take a "data" bundle.
		LifeBrandGridListActivity screen = start(LifeBrandGridListActivity.class,
				new Intent().putExtra("title", "漫步").putExtra("brandid", "1").putExtra("disid", "1"));
		GridView grid = gridIn(screen.getWindow().getDecorView());
		until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals("漫步", text(screen, R.id.tv_title));
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second store of brand 1, which is store 203.
		grid.performItemClick(null, 1, 0);
		Intent store = started(screen);
		assertEquals(LifeFashionBusinessDetailActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("203", store.getStringExtra("busid"));
	}

	/** Rows of a list, its header and footer left out. */
	private static int rows(ListView list) {
		// With no adapter yet the count is 0, so waits on rows(list) > 0 keep going. Otherwise
		// headers and footers are subtracted: for example, 3 adapter items with one header and no
		// footer give 2.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Maps a data index past the headers, so with one header, index 0 asks the adapter for
	 * position 1. The view is built anew each call, not taken from the screen.
	 */
	private static View row(ListView list, int index) {
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/**
	 * The screens wrap their list in a pull-to-refresh widget with id listView, and the inner
	 * ListView is the one holding the adapter.
	 */
	private static ListView listIn(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
	}

	/**
	 * Same as listIn for grids; the pull-to-refresh grid uses the same listView id.
	 */
	private static GridView gridIn(View root) {
		return ((PullToRefreshGridView) root.findViewById(R.id.listView)).getRefreshableView();
	}
}
