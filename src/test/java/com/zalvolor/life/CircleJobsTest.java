/*
 * Tests the business circle screens against the StubServer, with the user placed in 成都. A circle
 * page's entries open the strategy, food, fashion and news screens with the circle's id or name,
 * and an unknown circle shows a toast. A circle's news list opens an item, or shows an empty text
 * when the circle has none. A goods news item lists its goods two to a row, and a store news item
 * shows its period, text and picture, also after the activity is recreated. teardown also resets
 * Logger.debugEnabled.
 */
package com.zalvolor.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.base.comment.ListBaseFragment;
import com.zalvolor.ui.acitivty.life.LifeAllCircleDynamicListActivity;
import com.zalvolor.ui.acitivty.life.LifeBrandDynamicInfoActivity;
import com.zalvolor.ui.acitivty.life.LifeBusinessCircleActivity;
import com.zalvolor.ui.acitivty.life.LifeFindFashionActivity;
import com.zalvolor.ui.acitivty.life.LifeFindFoodListActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.life.LifeStrategyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.life.LifeScreens.*;
import static com.zalvolor.life.LifeTesting.next;
import static com.zalvolor.life.LifeTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LIFE-11 a business circle, LIFE-12 its news, LIFE-13 a news item's goods or store news. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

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

	/**
	 * Clicks one entry, pops the intent it started through LifeTesting.next, checks the target
	 * class, and returns that intent's extras. Each call consumes exactly one started intent.
	 */
	private static Bundle opened(LifeBusinessCircleActivity circle, int entry, Class<?> screen) {
		circle.findViewById(entry).performClick();
		Intent next = next();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next.getExtras();
	}

	// LIFE-11: the circle's page opens its food, fashion, strategies and news by kind.
	@Test
	public void circlePageOpensItsEntries() {
		LifeBusinessCircleActivity circle = start(LifeBusinessCircleActivity.class, data("id", "1", "name", "春熙路"));
		assertEquals("春熙路", text(circle, R.id.tx_name));
		Bundle[] strategies = new Bundle[1];
		// The strategies entry is clicked again on each pass until the started intent's data holds
		// "headurl", because the circle's header picture is only known after it loads. The
		// one-slot array lets the lambda keep the last bundle, since a lambda cannot assign a
		// local variable.
		Await.until(() -> (strategies[0] = opened(circle, R.id.bt_life_findplay, LifeStrategyActivity.class).getBundle("data")).containsKey("headurl"));
		assertEquals("1", strategies[0].getString("circleID"));
		assertTrue(strategies[0].getString("headurl").endsWith("img/circle1.png"));
		Bundle food = opened(circle, R.id.bt_life_findfood, LifeFindFoodListActivity.class).getBundle("data");
		// The food entry passes the circle by name, with tag "circleName", and not by id.
		assertEquals("circleName", food.getString("tag"));
		assertEquals("春熙路", food.getString("name"));
		assertEquals("1", opened(circle, R.id.bt_life_findfashion, LifeFindFashionActivity.class).getBundle("data").getString("circleID"));
		// The news entry puts type 2 and the circle id directly in the extras, not inside a "data"
		// bundle like the other entries.
		Bundle news = opened(circle, R.id.lyout_discount, LifeAllCircleDynamicListActivity.class);
		assertEquals(2, news.getInt("type"));
		assertEquals("1", news.getString("circleID"));
	}

	@Test
	public void unknownCircleSaysSo() {
		start(LifeBusinessCircleActivity.class, data("id", "9", "name", "无"));
		Await.until(() -> "商圈不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	// LIFE-12: the circle's new goods news, newest first; a card opens the news item.
	@Test
	public void circleNewsListOpensAnItem() {
		// Type 1 and circle "1" give the circle's new goods news, titled "新品".
		LifeAllCircleDynamicListActivity news = start(LifeAllCircleDynamicListActivity.class,
				new Intent().putExtra("type", 1).putExtra("circleID", "1"));
		LifeTesting.settle();
		assertEquals("新品", text(news, R.id.tv_title));
		rows(news.listView, 2);
		// Adapter position 1 is the newest item. Tapping it must open goods news 501, which is the
		// item the goods test below opens directly.
		assertEquals("夏季新品鸳鸯锅上市", text(news.listView.getAdapter().getView(1, null, news.listView), R.id.life_dyn_tx_content));
		LifeTesting.tap(news.listView, 1);
		Bundle item = next().getBundleExtra("data");
		assertEquals("goods", item.getString("type"));
		assertEquals("501", item.getString("id"));

		// Type 3 for circle "2" has no news, so the list's empty view must become visible with its
		// message.
		LifeAllCircleDynamicListActivity none = start(LifeAllCircleDynamicListActivity.class,
				new Intent().putExtra("type", 3).putExtra("circleID", "2"));
		LifeTesting.settle();
		TextView empty = (TextView) none.findViewById(R.id.empty);
		Await.until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无商家活动", empty.getText().toString());
	}

	// LIFE-13: a goods news item lists its goods two by two under its description.
	@Test
	public void goodsNewsShowsItsGoodsInPairs() {
		// Goods news 501 fills three adapter positions: the description header at 0, then two rows
		// of goods.
		LifeBrandDynamicInfoActivity info = start(LifeBrandDynamicInfoActivity.class, data("type", "goods", "id", "501"));
		LifeTesting.settle();
		ListView list = ((ListBaseFragment<?>) info.getSupportFragmentManager().findFragmentById(R.id.ly_content)).listView;
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		LinearLayout header = (LinearLayout) list.getAdapter().getView(0, null, list);
		assertEquals("新品描述:", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals("清爽的夏季锅底，微辣也好吃。", ((TextView) header.getChildAt(1)).getText().toString());
		// Row 1 holds two goods. The right-hand one has no original price, so its origin view is
		// GONE. Row 2 has only a left item, and its right slot is INVISIBLE, so the slot is not
		// drawn but still takes its space.
		View pair = list.getAdapter().getView(1, null, list);
		assertEquals("￥68", text(pair, R.id.tv_brand_price));
		assertEquals("￥98", text(pair, R.id.tv_brand_origin));
		assertEquals("￥58", text(pair, R.id.tv_brand_price1));
		assertEquals(View.GONE, pair.findViewById(R.id.tv_brand_origin1).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.ly_LinearLayout1).getVisibility());
		// Tapping the right-hand picture of row 1 opens goods 602, with type 2 in the goods
		// screen's data.
		pair.findViewById(R.id.iv_brand1).performClick();
		Intent goods = next();
		assertEquals(LifeGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("602", goods.getBundleExtra("data").getString("goodsid"));
		assertEquals(2, goods.getBundleExtra("data").getInt("type"));
	}

	// A store news item shows its period, text and the store's picture, also after a rotation; an unknown one says so.
	@Test
	public void storeNewsShowsItsTextAndPicture() {
		LifeBrandDynamicInfoActivity info = start(LifeBrandDynamicInfoActivity.class, data("type", "store", "id", "502"));
		TextView text = (TextView) info.findViewById(R.id.tv_dynamic_info);
		Await.until(() -> text.getText().length() > 0);
		assertEquals("夏装全场八折，会员再享九五折。", text.getText().toString());
		assertEquals("2014-06-12至2014-06-30", ((TextView) info.findViewById(R.id.tv_dynamic_time)).getText().toString());
		View page = info.getSupportFragmentManager().findFragmentById(R.id.ly_content).getView();
		// The fragment's own content layout holds exactly three children: the period, the text and
		// the picture.
		assertEquals("period, text and picture", 3, ((LinearLayout) page.findViewById(R.id.ly_content)).getChildCount());
		assertEquals(View.GONE, info.findViewById(R.id.include_progress).getVisibility());

		// recreate() tears the activity down and builds it again, as after a rotation. The text
		// must reappear on the new instance.
		LifeBrandDynamicInfoActivity turned = org.robolectric.Robolectric.buildActivity(LifeBrandDynamicInfoActivity.class,
				data("type", "store", "id", "502")).setup().recreate().get();
		TextView again = (TextView) turned.findViewById(R.id.tv_dynamic_info);
		Await.until(() -> again.getText().length() > 0);
		assertEquals("夏装全场八折，会员再享九五折。", again.getText().toString());

		// Store news id "999" is unknown and must end in the "not found" toast.
		start(LifeBrandDynamicInfoActivity.class, data("type", "store", "id", "999"));
		Await.until(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
