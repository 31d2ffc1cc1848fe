package com.zalvolor.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.NewMessageActivity;
import com.zalvolor.ui.acitivty.SettingActivity;
import com.zalvolor.ui.acitivty.profile.FriendsListActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicInfoActivity;
import com.zalvolor.ui.acitivty.profile.PersonHomePageActivity;
import com.zalvolor.ui.acitivty.profile.PersonLikeActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.profile.PersonJobsTest.clock;
import static com.zalvolor.profile.PersonJobsTest.rows;
import static com.zalvolor.profile.PersonJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-1 (own profile page) and PROFILE-2 (track list). */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The profile tab as the main tab host gives it to a logged-in user. */
	private PersonHomePageActivity<?> profileTab() {
		Session.logIn(server, "1001");
		MainTabhostActivity<?> host = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		((RadioButton) host.findViewById(R.id.rb_profile)).setChecked(true);
		TabHost tabs = host.getTabHost();
		Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		return (PersonHomePageActivity<?>) Robolectric.buildActivity(PersonHomePageActivity.class, tab).setup().get();
	}

	private static int items(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	// PROFILE-1: the header from the user centre, then the feed of the user and friends.
	@Test
	public void ownPageShowsHeaderAndFeed() {
		PersonHomePageActivity<?> page = profileTab();
		View screen = page.getWindow().getDecorView();
		Await.until(() -> screen.findViewById(R.id.tv_person_name) != null);
		assertEquals("gogo", text(screen, R.id.tv_person_name));
		assertEquals("3", text(screen, R.id.tv_person_track));
		assertEquals("1", text(screen, R.id.tv_person_friends));
		clock(1000);
		ListView list = rows(page.findViewById(R.id.listView), 4);
		assertEquals(4, items(list));
		int first = list.getHeaderViewsCount();
		View goods = list.getAdapter().getView(first, null, list);
		assertTrue(text(goods, R.id.dynamic_tx_type).startsWith("收藏了商品"));
		assertEquals("发表了话题", text(list.getAdapter().getView(first + 1, null, list), R.id.dynamic_tx_type));
		assertEquals("lily", text(list.getAdapter().getView(first + 1, null, list), R.id.dynamic_tx_username));

		// Praise from the list: the count goes up by one.
		View post = list.getAdapter().getView(first + 3, null, list);
		assertEquals("1", text(post, R.id.dynamic_tx_view).trim());
		post.findViewById(R.id.dynamic_tx_view).performClick();
		Await.until(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", text(post, R.id.dynamic_tx_view));

		list.performItemClick(goods, first, 0);
		ShadowActivity.IntentForResult detail = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(PersonDynamicInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals("4", detail.intent.getBundleExtra("data").getString("id"));
		assertEquals(4, detail.requestCode);
	}

	// PROFILE-1: the header's shortcuts open the user's screens; the track count opens the track list.
	@Test
	public void headerShortcutsOpenTheirScreens() {
		PersonHomePageActivity<?> page = profileTab();
		View screen = page.getWindow().getDecorView();
		Await.until(() -> screen.findViewById(R.id.bt_person_setting) != null);
		Object[][] shortcuts = { { R.id.bt_person_setting, SettingActivity.class }, { R.id.bt_person_collect, PersonLikeActivity.class },
				{ R.id.ly_person_friends, FriendsListActivity.class } };
		for (Object[] shortcut : shortcuts) {
			screen.findViewById((Integer) shortcut[0]).performClick();
			Intent opened = shadowOf(page).getNextStartedActivity();
			assertEquals(((Class<?>) shortcut[1]).getName(), opened.getComponent().getClassName());
		}
		screen.findViewById(R.id.ly_person_track).performClick();
		Intent track = shadowOf(page).getNextStartedActivity();
		assertEquals(PersonHomePageActivity.class.getName(), track.getComponent().getClassName());
		assertEquals(2, track.getBundleExtra("data").getInt("type"));
		assertEquals("3", track.getBundleExtra("data").getString("track"));
	}

	// PROFILE-1: news on the user's feed lights the new-message button at the 30 s poll; it opens the news.
	@Test
	public void pollShowsNewMessages() {
		PersonHomePageActivity<?> page = profileTab();
		View screen = page.getWindow().getDecorView();
		Await.until(() -> screen.findViewById(R.id.bt_person_newmessage) != null);
		Session.post(server, "User/newsfeedpraise", "newsfeedid=2&userid=1002");
		clock(30000);
		Await.until(() -> screen.findViewById(R.id.bt_person_newmessage).getVisibility() == View.VISIBLE);
		assertEquals("新消息", text(screen, R.id.bt_person_newmessage));
		screen.findViewById(R.id.bt_person_newmessage).performClick();
		assertEquals(NewMessageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, screen.findViewById(R.id.bt_person_newmessage).getVisibility());
	}

	// PROFILE-1 with PROFILE-14: a profile edit saved elsewhere (login_scu) shows on the page.
	@Test
	public void profileEditShowsOnThePage() {
		PersonHomePageActivity<?> page = profileTab();
		View screen = page.getWindow().getDecorView();
		Await.until(() -> screen.findViewById(R.id.tv_person_name) != null);
		Session.post(server, "User/edituserinfo", "userid=1001&nickname=果果乐");
		GoGoApp.getInstance().sendBroadcast(new Intent("com.zalvolor.login_scu"));
		Await.until(() -> "果果乐".equals(text(page.getWindow().getDecorView(), R.id.tv_person_name)));
	}

	// PROFILE-2: the track list: the user's own entries, with the counts handed over.
	@Test
	public void trackListShowsOwnEntries() {
		Session.logIn(server, "1001");
		Bundle data = PersonJobsTest.data("1001", 2);
		data.putString("track", "3");
		data.putString("friend", "1");
		PersonHomePageActivity<?> page = PersonJobsTest.start(PersonHomePageActivity.class, data);
		View screen = page.getWindow().getDecorView();
		assertEquals("3 条足迹", text(screen, R.id.tv_person_track));
		assertEquals("1 个地点", text(screen, R.id.tv_person_location));
		clock(1000);
		ListView list = rows(page.findViewById(R.id.listView), 3);
		assertEquals(3, items(list));
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(View.GONE, row.findViewById(R.id.dynamic_tx_username).getVisibility());
	}
}
