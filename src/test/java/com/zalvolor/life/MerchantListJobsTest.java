/*
 * Robolectric tests for the merchant ranking, the weekly picks, the user's subscribed merchants
 * and merchant search. Before each test the stub server starts and LifeTesting.locatedIn places
 * the device in 成都 through the app's simulated-location setting, waiting until the app reports the
 * city. Teardown stops the server and turns off Logger.debugEnabled, which locatedIn had turned
 * on. Lists are read through cell, which builds a row view from the adapter. They are tapped
 * through opened, which returns the class name and busid of the started intent as one string, so a
 * single assertion checks both.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.server.LifeApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeFashionBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeMerchantDynListActivity;
import com.zalvolor.ui.acitivty.life.LifeMyOrderListActivity;
import com.zalvolor.ui.acitivty.life.LifeNiceGoodsListActivity;
import com.zalvolor.ui.acitivty.life.LifeOrderbyListActivity;
import com.zalvolor.ui.acitivty.life.LifeSearchMerchantListActivity;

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

/** LIFE-7 merchant ranking, LIFE-8 weekly picks, LIFE-9 my subscribed merchants, LIFE-10 merchant search. */
@RunWith(RobolectricTestRunner.class)
public class MerchantListJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
		// Runs before every test, so each screen finds the device already located when it asks for
		// merchants.
		LifeTesting.locatedIn("成都");
	}

	@After
	public void stopServer() {
		server.stop();
		// locatedIn turned this static flag on, and left on it would carry into later tests.
		Logger.debugEnabled = false;
	}

	/**
	 * Builds a fresh row view for the position with a null convertView, so the read does not
	 * depend on which rows the list has laid out.
	 */
	private static String cell(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String opened(ListView list, int position) {
		tap(list, position);
		// The intent is read from the application's shadow through LifeTesting.next, not from the
		// screen's shadow.
		Intent next = next();
		return next.getComponent().getClassName() + " " + next.getStringExtra("busid");
	}

	// LIFE-7: 热门 ranks by popularity, 口碑 by reputation; a row opens its merchant by kind.
	@Test
	public void rankingTabsOrderTheMerchants() {
		LifeOrderbyListActivity ranking = start(LifeOrderbyListActivity.class, new Intent());
		// settle idles the main looper three times for 600 ms, so the pager's fragments exist and
		// their lists, which load half a second after they show, have started.
		LifeTesting.settle();
		ViewPager pager = (ViewPager) ranking.findViewById(R.id.vPager);
		// Pager pages are found by the tag the support pager adapter gives each fragment:
		// "android:switcher:", then the pager id, a colon and the position.
		ListView hot = ((ListBaseFragment<?>) ranking.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0")).listView;
		ListView praised = ((ListBaseFragment<?>) ranking.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1")).listView;
		// Both lists must show 6 rows, headers aside, before any cell is read.
		rows(hot, 6);
		rows(praised, 6);
		assertEquals("蜀香火锅", cell(hot, 0, R.id.tv_mername));
		assertEquals("龙抄手", cell(praised, 0, R.id.tv_mername));
		assertEquals("25元/人", cell(praised, 0, R.id.tv_realprice));
		((RadioButton) ranking.findViewById(R.id.rb_say)).setChecked(true);
		assertEquals(1, pager.getCurrentItem());
		// Row 1 of the popularity list is a fashion merchant and opens the fashion screen, while
		// the top reputation row opens food merchant 102, so a row picks its detail screen by the
		// merchant's kind.
		assertEquals(LifeFashionBusinessDetailActivity.class.getName() + " 201", opened(hot, 1));
		assertEquals(LifeFoodBusinessDetailActivity.class.getName() + " 102", opened(praised, 0));
	}

	// LIFE-8: this week's picks, each opening its merchant by kind.
	@Test
	public void weeklyPicksOpenTheirMerchants() {
		LifeNiceGoodsListActivity picks = start(LifeNiceGoodsListActivity.class, new Intent());
		ListView list = picks.listView;
		// The list must show three picks; row 1 hides its star and rows 0 and 2 differ in kind, so
		// each opens its own detail screen.
		rows(list, 3);
		assertEquals("本周精选", text(picks, R.id.tv_title));
		assertEquals("陈麻婆豆腐", cell(list, 1, R.id.tx_businessname));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_star).getVisibility());
		assertEquals(LifeFoodBusinessDetailActivity.class.getName() + " 101", opened(list, 0));
		assertEquals(LifeFashionBusinessDetailActivity.class.getName() + " 201", opened(list, 2));
	}

	// LIFE-9: the logged-in user's subscriptions, with each merchant's news count; a merchant
	// subscribed on its detail screen (LIFE-27) shows here.
	@Test
	public void subscribedMerchantsListANewSubscriptionAndOpenTheirNews() {
		// Subscribes merchant 103 through its detail screen first, so the subscribed list must
		// reflect a subscription made during the test.
		login();
		LifeFoodBusinessDetailActivity<?> detail = start(LifeFoodBusinessDetailActivity.class, new Intent().putExtra("busid", "103"));
		until(() -> text(detail, R.id.tx_name).length() > 0);
		detail.findViewById(R.id.btn_order).performClick();
		until(() -> "已订阅".equals(text(detail, R.id.btn_order)));

		LifeMyOrderListActivity mine = start(LifeMyOrderListActivity.class, new Intent());
		// Two subscribed merchants are listed, and row 0 shows a news count of 2.
		rows(mine.listView, 2);
		assertEquals("2", cell(mine.listView, 0, R.id.tv_count));
		assertEquals("陈麻婆豆腐", cell(mine.listView, 1, R.id.tv_mername));
		// On this list a row opens the merchant's news list rather than its detail screen, keyed
		// by busid 101.
		assertEquals(LifeMerchantDynListActivity.class.getName() + " 101", opened(mine.listView, 0));
	}

	@Test
	public void noSubscriptionsSayNoneAndAFailedRequestAsksToRetry() {
		login();
		// Empties user 1001's seeded subscriptions on the server, so the list comes back empty and
		// the empty view shows 暂无订阅商家.
		server.api(LifeApi.class).subscriptions.get("1001").clear();
		LifeMyOrderListActivity mine = start(LifeMyOrderListActivity.class, new Intent());
		TextView empty = (TextView) mine.findViewById(R.id.empty);
		until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无订阅商家", empty.getText().toString());

		// With the server stopped, the next screen's request fails; it shows the retry message,
		// and prompt reads the text of the top prompt dialog.
		server.stop();
		LifeMyOrderListActivity offline = start(LifeMyOrderListActivity.class, new Intent());
		TextView message = (TextView) offline.findViewById(R.id.tv_message);
		until(() -> offline.getString(R.string.net_error_retry).equals(message.getText().toString()));
		assertEquals("当前网络不稳定，请稍后再试", prompt());
	}

	// LIFE-10: a keyword finds merchants by name or address; empty input is refused.
	@Test
	public void searchFindsMerchantsByKeyword() {
		LifeSearchMerchantListActivity search = start(LifeSearchMerchantListActivity.class, new Intent());
		// An empty search box is refused with a toast before any request is sent.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.ed_searchcontent)).setText("抄手");
		search.findViewById(R.id.btn_search).performClick();
		// The keyword 抄手 matches exactly one merchant, 102, shown with 300 subscriptions and a
		// distance of 1.3km.
		rows(search.listView, 1);
		assertEquals("300订阅", cell(search.listView, 0, R.id.tv_subscribe));
		assertEquals("1.3km", cell(search.listView, 0, R.id.tv_distance));
		assertEquals(LifeFoodBusinessDetailActivity.class.getName() + " 102", opened(search.listView, 0));

		((EditText) search.findViewById(R.id.ed_searchcontent)).setText("麻辣烫");
		search.findViewById(R.id.btn_search).performClick();
		TextView empty = (TextView) search.findViewById(R.id.empty);
		// A keyword with no match makes the empty view visible, and its text quotes the keyword
		// back.
		until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("未找到与“麻辣烫”相关的商家", empty.getText().toString());
	}
}
