/*
 * Robolectric tests for the likes screen. Each test posts one like or collection for user 1001 to
 * the stub server, opens the screen as that user, switches to one of its four pager tabs and
 * checks the first row and the screen it opens. tab switches through a radio button and finds the
 * page's fragment by the tag FragmentPagerAdapter gives it. It then unwraps the pull-to-refresh
 * widget to the list or grid inside. first and tapFirst cover the difference that only a ListView
 * has header rows.
 */
package com.zalvolor.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeCircleMustEatActivity;
import com.zalvolor.ui.acitivty.life.LifeGoodsDetailActivity;
import com.zalvolor.ui.acitivty.profile.PersonLikeActivity;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.zalvolor.profile.PersonJobsTest.clock;
import static com.zalvolor.profile.PersonJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My likes: PROFILE-6 (the four tabs), PROFILE-7 articles, PROFILE-8 topics, PROFILE-9 goods, PROFILE-10 strategies. */
@RunWith(RobolectricTestRunner.class)
public class LikesJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The likes screen as the profile header's 喜欢 button opens it. */
	private PersonLikeActivity<?> likes(String userId) {
		// The user is logged in before the screen starts, and the screen is started with that
		// user's data bundle of type 1.
		Session.logIn(server, userId);
		return PersonJobsTest.start(PersonLikeActivity.class, PersonJobsTest.data(userId, 1));
	}

	/** Shows a tab and returns its list (or grid) once it holds a row. */
	@SuppressWarnings("unchecked")
	private static AbsListView tab(PersonLikeActivity<?> screen, int radio, int page) {
		((RadioButton) screen.findViewById(radio)).setChecked(true);
		// clock is given 600 ms after the radio button is checked and before the page's fragment
		// is looked up.
		clock(600);
		// FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
		// id>:<position>, so the page is found under that tag once the pager has created it and
		// its view.
		String tag = "android:switcher:" + R.id.vPager + ":" + page;
		Await.until(() -> {
			Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
			return fragment != null && fragment.getView() != null;
		});
		View list = screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView);
		// The listView id holds a PullToRefreshBase wrapper. getRefreshableView returns the
		// AbsListView inside it, which is a grid on the goods tab.
		AbsListView rows = ((PullToRefreshBase<AbsListView>) list).getRefreshableView();
		// The list is returned only once its adapter is set and reports at least one entry, since
		// rows come from the server after the page appears.
		Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		return rows;
	}

	private static int first(AbsListView rows) {
		// Only a ListView has header rows; in a grid the first data row is position 0.
		return rows instanceof android.widget.ListView ? ((android.widget.ListView) rows).getHeaderViewsCount() : 0;
	}

	private static void tapFirst(AbsListView rows) {
		// The row view is built from the adapter at the first data position and passed with that
		// position and id 0.
		rows.performItemClick(rows.getAdapter().getView(first(rows), null, rows), first(rows), 0);
	}

	// PROFILE-6, PROFILE-7: an article liked in the daily area is the first tab's row and opens the article.
	@Test
	public void likedArticleOpensIt() {
		// The like is posted to the server before the screen opens, so the first tab's first load
		// includes it.
		Session.post(server, "Blog/like", "userid=1001&blogid=101&type=1");
		PersonLikeActivity<?> screen = likes("1001");
		assertEquals("喜欢/收藏", text(screen.getWindow().getDecorView(), R.id.tv_title));
		AbsListView rows = tab(screen, R.id.radio_everday, 0);
		View row = rows.getAdapter().getView(first(rows), null, rows);
		assertEquals("春熙路新店开张", text(row, R.id.tvTitle));
		// The row is clicked as a view, not through the list's item click. Its own click handler
		// must start EveryDayActivity with id 101.
		row.performClick();
		Intent article = shadowOf(screen).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("101", article.getBundleExtra("data").getString("id"));
	}

	// PROFILE-8: a topic liked in a circle, under the topics tab.
	@Test
	public void likedTopicOpensIt() {
		Session.post(server, "Circle/like", "userid=1001&topicid=102&type=1");
		PersonLikeActivity<?> screen = likes("1001");
		AbsListView rows = tab(screen, R.id.radio_topic, 1);
		View row = rows.getAdapter().getView(first(rows), null, rows);
		assertEquals("求推荐好吃的甜品店", text(row, R.id.tx_title));
		assertEquals("来自:成都吃货圈", text(row, R.id.tx_from));
		tapFirst(rows);
		ShadowActivity.IntentForResult topic = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TopicDetailActivity.class.getName(), topic.intent.getComponent().getClassName());
		// A start from a support fragment packs the fragment's index into the upper 16 bits of the
		// request code. Only the low 16 bits are compared with the code 2.
		assertEquals(2, topic.requestCode & 0xffff);
	}

	// PROFILE-9: goods collected in the life area, in the goods grid, also after a rotation.
	@Test
	public void collectedGoodsOpenTheirDetail() {
		Session.post(server, "Live/productcollect", "userid=1001&proid=601&type=1");
		PersonLikeActivity<?> screen = likes("1001");
		AbsListView grid = tab(screen, R.id.radio_collect, 2);
		// Grid positions have no header offset, so the first goods cell is position 0.
		assertEquals("鸳鸯锅底", text(grid.getAdapter().getView(0, null, grid), R.id.tv_merchant_name));
		tapFirst(grid);
		Intent goods = shadowOf(screen).getNextStartedActivity();
		assertEquals(LifeGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("601", goods.getBundleExtra("data").getString("goodsid"));
		// A second screen is built with its own controller so it can be recreated and moved
		// through pause, stop, start and resume. The goods tab is opened before the recreation and
		// again after it, and must still show the collected goods.
		org.robolectric.android.controller.ActivityController<PersonLikeActivity> turned = org.robolectric.Robolectric.buildActivity(
				PersonLikeActivity.class, new Intent().putExtra("data", PersonJobsTest.data("1001", 1))).setup();
		tab(turned.get(), R.id.radio_collect, 2);
		// The support library's loaders kept over a rotation start again when the screen comes back.
		turned.recreate().pause().stop();
		clock(0);
		AbsListView again = tab(turned.start().resume().get(), R.id.radio_collect, 2);
		assertEquals("鸳鸯锅底", text(again.getAdapter().getView(0, null, again), R.id.tv_merchant_name));
	}

	// PROFILE-10: a food strategy liked in the life area opens its page.
	@Test
	public void likedStrategyOpensIt() {
		Session.post(server, "Delicious32/likeStrategy", "userId=1001&strategyId=301&type=1");
		PersonLikeActivity<?> screen = likes("1001");
		AbsListView rows = tab(screen, R.id.radio_strategy, 3);
		assertEquals("春熙路必吃榜", text(rows.getAdapter().getView(first(rows), null, rows), R.id.tv_strategy_title));
		tapFirst(rows);
		ShadowActivity.IntentForResult strategy = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LifeCircleMustEatActivity.class.getName(), strategy.intent.getComponent().getClassName());
		// The strategy id travels as a plain string extra, not inside the data bundle.
		assertEquals("301", strategy.intent.getStringExtra("strategyId"));
	}
}
