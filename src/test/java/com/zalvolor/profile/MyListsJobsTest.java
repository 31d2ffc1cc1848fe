/*
 * Robolectric tests for the signed-in user's comment and coupon lists. Each test runs against a
 * stub server that is started before it and stopped after it. A test seeds the server through
 * Session calls, builds the screen with a launch intent, then reads rows through shownList and
 * rowText. shownList advances the main looper and waits for a tab's pager fragment; rowText
 * renders a row straight from the adapter. Row clicks are checked through the intent or toast they
 * produce, so the screen must be set up and its tab selected before a page is read.
 */
package com.zalvolor.profile;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.life.LifeCouponsReceiveSuccessActivity;
import com.zalvolor.ui.acitivty.profile.PersonCommentActivity;
import com.zalvolor.ui.acitivty.profile.PersonCouponListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own lists: PROFILE-11 (my comments), PROFILE-12 (my coupons). */
@RunWith(RobolectricTestRunner.class)
public class MyListsJobsTest {

	/**
	 * Replaced before each test and stopped after it, so comments or coupons seeded in one test do
	 * not reach the next.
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

	/** The list view of a page of a tabbed list screen (a FragmentPagerAdapter's fragment). */
	static ListView shownList(android.support.v4.app.FragmentActivity screen, int page) {
		// Advancing the main looper by 600 ms runs pending and delayed main-thread work, such as
		// the pager adding its fragments, before the lookup below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so page 1 of vPager is the second tab's fragment.
		String tag = "android:switcher:" + R.id.vPager + ":" + page;
		// Both the fragment and its view must exist, because the list is looked up inside that
		// view; an added fragment whose view is not yet created would give null.
		Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		android.view.View list = screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView);
		// The layout's listView is a pull-to-refresh wrapper, and the ListView holding the adapter
		// is its refreshable view, so callers read rows and perform clicks on that inner view.
		return (ListView) ((com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView) list).getRefreshableView();
	}

	private static String rowText(ListView list, int row, int id) {
		// Passing null as convertView makes the adapter inflate and bind a new row, so a row can
		// be read even if the list has not laid it out.
		android.view.View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	// PROFILE-11: comments written on an article and on a topic are listed under their tabs.
	@Test
	public void myCommentsListBothKinds() {
		// User 1001 comments on article 101 and on topic 102 before the screen opens, so each tab
		// has a row to read.
		Session.logIn(server, "1001");
		Session.post(server, "Blog/comment", "userid=1001&blogid=101&comment=好文章");
		Session.post(server, "Circle/comment", "userid=1001&topicid=102&comment=推荐满记");
		PersonCommentActivity<?> screen = Robolectric.buildActivity(PersonCommentActivity.class,
				new Intent(GoGoApp.getContext(), PersonCommentActivity.class)).setup().get();
		assertEquals("我评论的", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		ListView articles = shownList(screen, 0);
		Await.until(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 0);
		assertEquals("春熙路新店开张", rowText(articles, 0, R.id.tx_title));
		assertEquals("果果：好文章", rowText(articles, 0, R.id.tx_comcontent));
		articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getBundleExtra("data").getString("id"));
		// pid comes from the stub server's own copy of article 101. If several articles have id
		// 101, the last one wins; if none does, pid stays 0 and the assertion expects 0.
		int pid = 0;
		for (com.google.gson.JsonObject article : server.api(com.zalvolor.server.EverydayApi.class).articles) {
			pid = article.get("id").getAsString().equals("101") ? article.get("pid").getAsInt() : pid;
		}
		assertEquals(pid, opened.getBundleExtra("data").getInt("pid"));

		((RadioButton) screen.findViewById(R.id.radio_right)).setChecked(true);
		ListView topics = shownList(screen, 1);
		Await.until(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
		assertEquals("求推荐好吃的甜品店", rowText(topics, 0, R.id.tx_title));
		assertEquals("来自圈子\"成都吃货圈\"", rowText(topics, 0, R.id.tx_from));
		topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
		assertEquals(TopicDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	// PROFILE-11, PROFILE-12: after a rotation the second tab still lists the user's topics, or used coupons.
	@Test
	public void secondTabsSurviveARotation() {
		Session.logIn(server, "1001");
		Session.post(server, "Circle/comment", "userid=1001&topicid=102&comment=推荐满记");
		Session.post(server, "Coupon/getCoupon", "userId=1001&coupon_id=802&store_id=201");
		Session.post(server, "Coupon/useCoupon", "userId=1001&coupon_id=802");
		// recreate() after setup() destroys and rebuilds the activity as a configuration change
		// does, so the second tab is read from the rebuilt screen.
		PersonCommentActivity<?> comments = Robolectric.buildActivity(PersonCommentActivity.class,
				new Intent(GoGoApp.getContext(), PersonCommentActivity.class)).setup().recreate().get();
		((RadioButton) comments.findViewById(R.id.radio_right)).setChecked(true);
		ListView topics = shownList(comments, 1);
		Await.until(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
		assertEquals("求推荐好吃的甜品店", rowText(topics, 0, R.id.tx_title));
		// The support library's loaders kept over a rotation start again when the screen comes back.
		org.robolectric.android.controller.ActivityController<PersonCouponListActivity> turned = Robolectric.buildActivity(
				PersonCouponListActivity.class, new Intent(GoGoApp.getContext(), PersonCouponListActivity.class)).setup().recreate().pause().stop();
		// Idling while the activity is stopped lets work queued during recreate, pause and stop
		// finish before start and resume bring the screen back.
		shadowOf(Looper.getMainLooper()).idle();
		PersonCouponListActivity<?> coupons = turned.start().resume().get();
		((RadioButton) coupons.findViewById(R.id.radio_topic)).setChecked(true);
		ListView used = shownList(coupons, 1);
		Await.until(() -> used.getAdapter() != null && used.getAdapter().getCount() > 0);
		// Coupon 802 was received and then used, so it shows as the first row of the used tab.
		assertEquals("漫步9折券", rowText(used, 0, R.id.tv_coupon_name));
	}

	// PROFILE-11: with no comments the tab says so.
	@Test
	public void noCommentsShowTheHint() {
		Session.logIn(server, "1002");
		PersonCommentActivity<?> screen = Robolectric.buildActivity(PersonCommentActivity.class,
				new Intent(GoGoApp.getContext(), PersonCommentActivity.class)).setup().get();
		ListView articles = shownList(screen, 0);
		// The empty hint is looked up under the inner ListView's grandparent, where R.id.empty is
		// found.
		android.view.View page = (android.view.View) articles.getParent().getParent();
		Await.until(() -> "暂时没有评论过文章".equals(((TextView) page.findViewById(R.id.empty)).getText().toString()));
		// User 1002 posted nothing, so the adapter must report no rows by either measure.
		assertTrue(articles.getAdapter().getCount() == 0 || articles.getAdapter().isEmpty());
	}

	// PROFILE-12: coupons received in the life area are listed by state: unused (opens the coupon) and used.
	@Test
	public void receivedCouponsByState() {
		Session.logIn(server, "1001");
		Session.post(server, "Coupon/getCoupon", "userId=1001&coupon_id=801&store_id=101");
		Session.post(server, "Coupon/getCoupon", "userId=1001&coupon_id=802&store_id=201");
		Session.post(server, "Coupon/useCoupon", "userId=1001&coupon_id=802");
		PersonCouponListActivity<?> screen = Robolectric.buildActivity(PersonCouponListActivity.class,
				new Intent(GoGoApp.getContext(), PersonCouponListActivity.class)).setup().get();
		assertEquals("未使用", ((RadioButton) screen.findViewById(R.id.radio_everday)).getText().toString());
		ListView unused = shownList(screen, 0);
		Await.until(() -> unused.getAdapter() != null && unused.getAdapter().getCount() > 0);
		// Two coupons were received and 802 was used, so exactly one unused coupon remains: 801.
		assertEquals(1, unused.getAdapter().getCount());
		assertEquals("满100减20", rowText(unused, 0, R.id.tv_coupon_name));
		assertEquals("有效期:2014-01-01至2027-12-31", rowText(unused, 0, R.id.tv_coupon_validity));
		unused.performItemClick(unused.getAdapter().getView(0, null, unused), 0, 0);
		// peekNextStartedActivity leaves the intent queued, so the wait can keep polling until the
		// coupon screen's intent appears.
		Await.until(() -> {
			Intent next = shadowOf(screen).peekNextStartedActivity();
			return next != null && LifeCouponsReceiveSuccessActivity.class.getName().equals(next.getComponent().getClassName());
		});

		((RadioButton) screen.findViewById(R.id.radio_topic)).setChecked(true);
		ListView used = shownList(screen, 1);
		Await.until(() -> used.getAdapter() != null && used.getAdapter().getCount() > 0);
		assertEquals("漫步9折券", rowText(used, 0, R.id.tv_coupon_name));
		used.performItemClick(used.getAdapter().getView(0, null, used), 0, 0);
		// A used coupon opens no screen; clicking it only shows this toast.
		assertEquals("这张优惠券已经使用过了，亲！", ShadowToast.getTextOfLatestToast());
	}
}
