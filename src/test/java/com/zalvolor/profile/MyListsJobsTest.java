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
import com.zalvolor.ui.acitivty.profile.PersonCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own lists: PROFILE-11 (my comments). */
@RunWith(RobolectricTestRunner.class)
public class MyListsJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The list view of the shown page of a tabbed list screen, once it has rows or its hint. */
	static ListView shownList(android.app.Activity screen, int page) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.vPager);
		final android.view.View[] list = new android.view.View[1];
		Await.until(() -> {
			android.view.View pageView = pager.getChildAt(Math.min(page, pager.getChildCount() - 1));
			list[0] = pageView == null ? null : pageView.findViewById(R.id.listView);
			return list[0] != null;
		});
		return (ListView) ((com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView) list[0]).getRefreshableView();
	}

	private static String rowText(ListView list, int row, int id) {
		android.view.View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	// PROFILE-11: comments written on an article and on a topic are listed under their tabs.
	@Test
	public void myCommentsListBothKinds() {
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
		assertEquals(283, opened.getBundleExtra("data").getInt("pid"));

		((RadioButton) screen.findViewById(R.id.radio_right)).setChecked(true);
		ListView topics = shownList(screen, 1);
		Await.until(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 0);
		assertEquals("求推荐好吃的甜品店", rowText(topics, 0, R.id.tx_title));
		assertEquals("来自圈子\"成都吃货圈\"", rowText(topics, 0, R.id.tx_from));
		topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
		assertEquals(TopicDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	// PROFILE-11: with no comments the tab says so.
	@Test
	public void noCommentsShowTheHint() {
		Session.logIn(server, "1002");
		PersonCommentActivity<?> screen = Robolectric.buildActivity(PersonCommentActivity.class,
				new Intent(GoGoApp.getContext(), PersonCommentActivity.class)).setup().get();
		ListView articles = shownList(screen, 0);
		android.view.View page = (android.view.View) articles.getParent().getParent();
		Await.until(() -> "暂时没有评论过文章".equals(((TextView) page.findViewById(R.id.empty)).getText().toString()));
		assertTrue(articles.getAdapter().getCount() == 0 || articles.getAdapter().isEmpty());
	}
}
