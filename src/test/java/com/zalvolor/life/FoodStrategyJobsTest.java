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
import com.zalvolor.ui.acitivty.life.LifeFindFoodListActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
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
}
