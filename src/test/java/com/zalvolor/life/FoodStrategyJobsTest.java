package com.zalvolor.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.server.LifeApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeCircleMustEatActivity;
import com.zalvolor.ui.acitivty.life.LifeFashionStrategyDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFindFoodListActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodStreetActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodStreetStrategyActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeStrategyActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.widgets.FlowLayout;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.life.LifeScreens.*;
import static com.zalvolor.life.LifeTesting.next;
import static com.zalvolor.life.LifeTesting.rows;
import static com.zalvolor.life.LifeTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LIFE-14 finding food with filters, LIFE-15 a food street, LIFE-16 its strategies, LIFE-17 a
 * circle's strategies, LIFE-18 a must-eat strategy with like and share.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodStrategyJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
		LifeTesting.locatedIn("成都");
	}

	@After
	public void stopServer() {
		server.stop();
		Logger.debugEnabled = false;
	}

	private static String title(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.food_item_title);
	}

	/** Opens a drop-down menu of the food list and picks a choice by its label. */
	private static void choose(LifeFindFoodListActivity food, int menu, String label) {
		food.findViewById(menu).performClick();
		ListView choices = (ListView) food.findViewById(R.id.type_list);
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			if (choices.getAdapter().getItem(i).toString().equals(label)) {
				tap(choices, i);
				return;
			}
		}
		throw new AssertionError(label);
	}

	// LIFE-14: a circle's food stores, narrowed by category, sort and tag choices.
	@Test
	public void findFoodFiltersAndSortsTheStores() {
		LifeFindFoodListActivity food = start(LifeFindFoodListActivity.class,
				data("tag", "circleName", "name", "春熙路", "circleID", "1"));
		assertEquals("春熙路—美食", text(food, R.id.tv_findfood_title));
		rows(food.listView, 2);
		assertEquals("蜀香火锅", title(food.listView, 0));

		choose(food, R.id.sort_food, "费用从低到高");
		Await.until(() -> food.listView.getAdapter().getCount() == 2 && "龙抄手".equals(title(food.listView, 0)));
		choose(food, R.id.all_food, "火锅");
		Await.until(() -> food.listView.getAdapter().getCount() == 1 && "蜀香火锅".equals(title(food.listView, 0)));

		food.findViewById(R.id.icon_food).performClick();
		FlowLayout tags = (FlowLayout) food.findViewById(R.id.fl_tx_tags);
		assertEquals("全部 有WiFi 可停车 老字号", labels(tags));
		((ViewGroup) tags.getChildAt(3)).getChildAt(0).performClick();
		Await.until(() -> food.findViewById(R.id.tv_showText).getVisibility() == View.VISIBLE);
		assertEquals("no 火锅 is 老字号", 0, food.listView.getAdapter().getCount());

		choose(food, R.id.all_food, "全部");
		rows(food.listView, 1);
		tap(food.listView, 0);
		Intent store = next();
		assertEquals(LifeFoodBusinessDetailActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("102", store.getBundleExtra("data").getString("busid"));
	}

	private static String labels(FlowLayout tags) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < tags.getChildCount(); i++) {
			all.append(i == 0 ? "" : " ").append(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText());
		}
		return all.toString();
	}

	// LIFE-15: the food street's page opens its food and its strategies; without data it closes.
	@Test
	public void foodStreetOpensItsFoodAndStrategies() {
		LifeFoodStreetActivity street = start(LifeFoodStreetActivity.class, data("id", "11", "name", "春熙坊小吃街", "description", "火锅串串一条街"));
		assertEquals("春熙坊小吃街简介", text(street, R.id.tv_foodstreet_remark_title));
		assertEquals("火锅串串一条街", text(street, R.id.tv_foodstreet_remark));
		street.findViewById(R.id.findfood_tv).performClick();
		Bundle food = next().getBundleExtra("data");
		assertEquals("foodstreetName", food.getString("tag"));
		assertEquals("11", food.getString("streetId"));
		street.findViewById(R.id.foodstrategy_tv).performClick();
		Intent strategies = next();
		assertEquals(LifeFoodStreetStrategyActivity.class.getName(), strategies.getComponent().getClassName());
		assertEquals("11", strategies.getBundleExtra("data").getString("strategyId"));
		assertEquals("春熙坊小吃街", strategies.getBundleExtra("data").getString("strategy_name"));

		LifeFoodStreetActivity none = start(LifeFoodStreetActivity.class, new Intent());
		assertEquals("获取数据失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	// LIFE-16: the street's strategies, each opening the strategy's detail.
	@Test
	public void foodStreetStrategiesOpenTheDetail() {
		LifeFoodStreetStrategyActivity strategies = start(LifeFoodStreetStrategyActivity.class,
				data("strategy_name", "春熙坊小吃街", "strategyId", "11"));
		LifeTesting.settle();
		assertEquals("春熙坊小吃街攻略", text(strategies, R.id.tv_title));
		ListView list = ((ListBaseFragment<?>) strategies.getSupportFragmentManager().findFragmentById(R.id.ly_content)).listView;
		rows(list, 1);
		assertEquals("(4)", text(list.getAdapter().getView(0, null, list), R.id.musteat_count));
		tap(list, 0);
		Intent detail = next();
		assertEquals(LifeCircleMustEatActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("301", detail.getStringExtra("strategyId"));
	}

	// LIFE-17: a circle's must-eat list and its must-shop grid, switched by the tabs.
	@Test
	public void circleStrategiesShowBothKinds() {
		LifeStrategyActivity strategies = start(LifeStrategyActivity.class, data("circleID", "1", "circlename", "春熙路"));
		LifeTesting.settle();
		ListView eat = ((ListBaseFragment<?>) strategies.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0")).listView;
		rows(eat, 1);
		assertEquals("春熙路必吃榜", text(eat.getAdapter().getView(0, null, eat), R.id.musteat_title));
		((RadioButton) strategies.findViewById(R.id.rb_say)).setChecked(true);
		assertEquals(1, ((ViewPager) strategies.findViewById(R.id.vPager)).getCurrentItem());
		View shopPage = strategies.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1").getView();
		GridView shop = ((PullToRefreshGridView) shopPage.findViewById(R.id.listView)).getRefreshableView();
		Await.until(() -> shop.getAdapter() != null && shop.getAdapter().getCount() == 1);
		View cell = shop.getAdapter().getView(0, null, shop);
		assertEquals("春熙路逛街攻略", text(cell, R.id.tv_mustshop));
		cell.findViewById(R.id.img_mustshop).performClick();
		Intent detail = next();
		assertEquals(LifeFashionStrategyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("401", detail.getBundleExtra("data").getString("districtId"));
	}

	private static LifeCircleMustEatActivity mustEat() {
		LifeCircleMustEatActivity detail = start(LifeCircleMustEatActivity.class, new Intent().putExtra("strategyId", "301"));
		rows(detail.listView, 2);
		return detail;
	}

	private static String count(LifeCircleMustEatActivity detail, int index) {
		LinearLayout counts = (LinearLayout) detail.findViewById(R.id.layout_strategy_count);
		return text(counts.getChildAt(index), R.id.tv_item_musteat_count);
	}

	// LIFE-18: the strategy's header, counters and stores with their dishes.
	@Test
	public void mustEatShowsTheStrategyAndOpensStoresDishesAndAuthor() {
		LifeCircleMustEatActivity detail = mustEat();
		assertEquals("春熙路必吃榜", text(detail, R.id.tv_strategy_title));
		assertEquals("果果", text(detail, R.id.tv_author_name));
		assertEquals("2 4 0 11", count(detail, 0) + " " + count(detail, 1) + " " + count(detail, 2) + " " + count(detail, 3));
		ListView list = detail.listView;
		View store = list.getAdapter().getView(1, null, list);
		assertEquals("人均：88元", text(store, R.id.tv_item_musteat_food_price));
		store.findViewById(R.id.layout_item_musteat_food_head).performClick();
		assertEquals("101", next().getStringExtra("busid"));
		store.findViewById(17895697).performClick();
		Intent dish = next();
		assertEquals(LifeGoodsDetailActivity.class.getName(), dish.getComponent().getClassName());
		assertEquals("604", dish.getBundleExtra("data").getString("goodsid"));
		detail.findViewById(R.id.layout_temp).performClick();
		Intent author = next();
		assertEquals(PersonDynamicActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("1001", author.getBundleExtra("data").getString("userid"));
	}

	// Liking asks a logged-out user to log in; a logged-in like and unlike move the counter.
	@Test
	public void likeNeedsLoginThenTogglesAndShareOffersPlatforms() {
		LifeCircleMustEatActivity detail = mustEat();
		detail.findViewById(R.id.bt_indent_like).performClick();
		ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(4, login.requestCode);

		login();
		detail.findViewById(R.id.bt_indent_like).performClick();
		Await.until(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", count(detail, 2));
		assertTrue(server.api(LifeApi.class).strategyLikes.get("301").contains("1001"));
		detail.findViewById(R.id.bt_indent_like).performClick();
		Await.until(() -> "已取消喜欢".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", count(detail, 2));

		detail.findViewById(R.id.bt_indent_share).performClick();
		assertEquals("分享到", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}
}
