/*
 * Robolectric tests for the nearby screen: its tab buttons and pager, the map overlay, and its
 * three pages of food stores, fashion merchants and merchant news. Setup starts the stub server,
 * locates the device in 成都 and starts LifeNearByActivity. It then lets settle run the main looper
 * so each page's fragment exists and has begun loading. page finds a page's fragment by the tag
 * the pager adapter gives it. Each test waits for its list or grid to fill before it reads rows
 * and taps them.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeNearByActivity;
import com.zalvolor.ui.acitivty.life.LifeNearByLocationOverlay;
import com.zalvolor.ui.acitivty.list.BusinessListFragment2;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.widgets.BaiduMapView;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.life.LifeScreens.*;
import static com.zalvolor.life.LifeTesting.next;
import static com.zalvolor.life.LifeTesting.rows;
import static com.zalvolor.life.LifeTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LIFE-3 nearby with its map and tabs: LIFE-4 food stores, LIFE-5 fashion merchants, LIFE-6 merchant news. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

	private StubServer server;
	/**
	 * Started anew before each test; the tests reach its pages through page.
	 */
	private LifeNearByActivity nearby;

	@Before
	public void startServer() {
		server = AppServer.start();
		LifeTesting.locatedIn("成都");
		nearby = start(LifeNearByActivity.class, new Intent());
		// Without this the pager's fragments, and the lists they load half a second after showing,
		// would not exist yet.
		LifeTesting.settle();
	}

	@After
	public void stopServer() {
		server.stop();
		// locatedIn turned this static flag on in setup.
		Logger.debugEnabled = false;
	}

	/**
	 * The tests rely on setup's settle having created the fragments at positions 0 to 2 before
	 * they look them up.
	 */
	private Fragment page(int position) {
		return nearby.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + position);
	}

	// LIFE-3: tabs and pager follow each other; the map shows the device's place.
	@Test
	public void tabsAndPagerFollowEachOtherOverTheMap() {
		ViewPager pager = (ViewPager) nearby.findViewById(R.id.vPager);
		RadioButton food = (RadioButton) nearby.findViewById(R.id.radio_hot);
		RadioButton fashion = (RadioButton) nearby.findViewById(R.id.radio_circle);
		assertTrue(food.isChecked());
		// The checked button's text is white; once fashion is checked, its text turns white and
		// the food button's text turns black.
		assertEquals(0xFFFFFFFF, food.getCurrentTextColor());
		fashion.setChecked(true);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0xFFFFFFFF, fashion.getCurrentTextColor());
		assertEquals(0xFF000000, food.getCurrentTextColor());
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) nearby.findViewById(R.id.radio_people)).isChecked());
		BaiduMapView map = (BaiduMapView) nearby.findViewById(R.id.mapview);
		// The first overlay on the map is the device's location overlay.
		assertTrue(map.getOverlays().get(0) instanceof LifeNearByLocationOverlay);
	}

	// LIFE-4: food stores near the device, with price, collections, distance and tags.
	@Test
	public void foodStoresListAndOpenTheStore() {
		ListView list = ((ListBaseFragment<?>) page(0)).listView;
		// Waits until the food page shows three stores.
		rows(list, 3);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("蜀香火锅", text(first, R.id.food_item_title));
		// Row 0 shows an average price of 88, a distance of 412m and the tag 可停车, while row 1
		// hides its second tag icon.
		assertEquals("88", text(first, R.id.avgPrice));
		assertEquals("412m", text(first, R.id.instance));
		assertEquals("可停车", text(first, R.id.food_item_icon2));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.food_item_icon2).getVisibility());
		// Tapping row 0 opens the food detail screen for store 101.
		tap(list, 0);
		Intent store = next();
		assertEquals(LifeFoodBusinessDetailActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("101", store.getStringExtra("busid"));
	}

	// LIFE-5: fashion merchants in a two-column grid, nearest first.
	@Test
	public void fashionMerchantsGridOpensTheMerchant() {
		// Page 1 is a pull-to-refresh grid, and the GridView inside it holds the adapter;
		// Await.until is used here because rows takes only a ListView.
		GridView grid = ((PullToRefreshGridView) page(1).getView().findViewById(R.id.listView)).getRefreshableView();
		Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertEquals(2, grid.getNumColumns());
		assertEquals("漫步女装", text(grid.getAdapter().getView(0, null, grid), R.id.tv_merchant_brand));
		// The grid position 1 is merchant 202, the second merchant in nearest-first order.
		tap(grid, 1);
		Intent merchant = next();
		assertEquals(LifeFashionBusinessDetailActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals("202", merchant.getStringExtra("busid"));
	}

	// LIFE-6: merchant news, newest first; a row opens its merchant by kind; a short page is the last.
	@Test
	public void merchantNewsOpensItsMerchantAndPagingEnds() {
		// Cast to BusinessListFragment2 so the test can call onRefreshEnd on it later.
		BusinessListFragment2<?> news = (BusinessListFragment2<?>) page(2);
		ListView list = news.listView;
		rows(list, 5);
		View first = list.getAdapter().getView(0, null, list);
		// The name text carries two trailing spaces, exactly as the screen sets it.
		assertEquals("蜀香火锅  ", text(first, R.id.life_dyn_tx_name));
		assertEquals("今日毛肚特价", text(first, R.id.life_dyn_tx_content));
		// Row 0 has no images, so its image group is GONE; in row 1 the second picture slot is
		// INVISIBLE and keeps its space.
		assertEquals(View.GONE, first.findViewById(R.id.ly_images_group1).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_pic_02).getVisibility());
		tap(list, 0);
		Intent food = next();
		assertEquals(LifeFoodBusinessDetailActivity.class.getName(), food.getComponent().getClassName());
		assertEquals("101", food.getStringExtra("busid"));
		// Row 1 is a fashion merchant's news, so it opens the fashion screen for 201, while row 0
		// opened the food screen for 101.
		tap(list, 1);
		Intent fashion = next();
		assertEquals(LifeFashionBusinessDetailActivity.class.getName(), fashion.getComponent().getClassName());
		assertEquals("201", fashion.getStringExtra("busid"));

		// a short page was the last one: pulling up asks for no more
		news.onRefreshEnd();
		// After a short page, ending a pull-up only shows the 暂无更多 toast, and the adapter keeps
		// its 5 entries.
		assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
		assertEquals(5, list.getAdapter().getCount());
	}
}
