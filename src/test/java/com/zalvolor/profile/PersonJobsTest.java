/*
 * Robolectric tests for other users' pages: a person's profile and footprint feed, a feed item's
 * detail with praise and delete, friend and liker lists, and a user's published topics. Every test
 * runs against a stub server created before it and stopped after it. Screens are launched through
 * start, with an optional data bundle built by data or detail. rows and fragmentRows wait until a
 * list's adapter holds enough rows once header and footer views are subtracted, and clock advances
 * the main looper for delayed loads. Results are checked against the server's recorded state,
 * started intents and request codes, toasts and dialogs.
 */
package com.zalvolor.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.ProfileApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.SearchFriendsListActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.profile.FriendsListActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicInfoActivity;
import com.zalvolor.ui.acitivty.profile.PersonEditeActivity;
import com.zalvolor.ui.acitivty.profile.PersonPublishTopicListActivity;
import com.zalvolor.ui.widgets.TrackItemView;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Other users: PROFILE-3 (profile and footprints), PROFILE-4 (feed-item detail), PROFILE-5 (friends and likers), PROFILE-13 (published topics). */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

	/**
	 * Replaced before each test and stopped after it, so friends, praises and notices do not carry
	 * over between tests.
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

	static <T extends Activity> T start(Class<T> type, Bundle data) {
		// The bundle goes under the extra key data. With null, no extra is added, so the screen
		// sees a launch without it.
		Intent intent = new Intent(GoGoApp.getContext(), type);
		if (data != null) {
			intent.putExtra("data", data);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * userId may be null, as for the likers list. type selects the screen variant: in these tests,
	 * 0 is published topics, 1 is friends, 2 is a person's page and 6 is likers.
	 */
	static Bundle data(String userId, int type) {
		Bundle data = new Bundle();
		data.putString("userid", userId);
		data.putInt("type", type);
		return data;
	}

	static void clock(long ms) {
		// Runs every main-thread task due within ms, including delayed loads the screens post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The rows of a screen's list once its adapter holds at least count of them. */
	static ListView rows(View listView, int count) {
		// Works only on a PullToRefreshListView; the inner ListView carries the adapter, the
		// headers and the footers.
		ListView list = ((PullToRefreshListView) listView).getRefreshableView();
		// The adapter's count includes header and footer views, so both are subtracted: with one
		// header and one footer, a count of 3 means 1 data row.
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() >= count);
		return list;
	}

	/** The list of the fragment a screen shows under tag (or in the container id). */
	static ListView fragmentRows(FragmentActivity screen, String tag, int count) {
		// 600 ms of looper time lets the fragment transaction and its first load run before
		// polling starts.
		clock(600);
		Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return rows(screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView), count);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// PROFILE-3: a friend's page: header, the message button, footprints by month, a footprint opens its detail.
	@Test
	public void friendsFootprints() {
		Session.logIn(server, "1001");
		// Type 2 with user 1002 opens that user's page as seen by the logged-in user 1001.
		PersonDynamicActivity<?> page = start(PersonDynamicActivity.class, data("1002", 2));
		clock(1000);
		ListView list = rows(page.findViewById(R.id.listView), 1);
		// Header fields are read from the window's decor view, so they are found whether they sit
		// in the layout or in a list header.
		View header = page.getWindow().getDecorView();
		assertEquals("lily", text(header, R.id.tv_person_name));
		assertEquals("1条足迹", text(header, R.id.tv_person_track));
		assertEquals("1", text(header, R.id.tv_person_friends));
		assertEquals(View.VISIBLE, header.findViewById(R.id.bt_person_message).getVisibility());
		// One more second of looper time lets the footprint load finish, after which exactly one
		// month row must remain.
		clock(1000);
		Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		// The first data row comes after the header views, so its adapter position equals the
		// header count.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("2024-05", text(row, R.id.tv_time_axis));
		TrackItemView cell = (TrackItemView) row.findViewById(R.id.iv_pic_01);
		assertEquals("周末去哪儿", cell.getTextView().getText().toString());
		cell.performClick();
		ShadowActivity.IntentForResult detail = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(PersonDynamicInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals("3", detail.intent.getBundleExtra("data").getString("id"));
		// The page opens the footprint detail with request code 4, distinct from the 3 it uses for
		// the login screen in the guest test.
		assertEquals(4, detail.requestCode);

		header.findViewById(R.id.tv_person_info).performClick();
		assertEquals(PersonEditeActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	// PROFILE-3: a non-friend who shows footprints to friends only: no feed, the greeting row sends a greeting.
	@Test
	public void strangerGetsAGreetingInstead() {
		Session.logIn(server, "1001");
		PersonDynamicActivity<?> page = start(PersonDynamicActivity.class, data("1003", 2));
		// For a stranger the list still has one row, the greeting row, in place of footprints.
		ListView list = rows(page.findViewById(R.id.listView), 1);
		assertEquals(View.GONE, page.getWindow().getDecorView().findViewById(R.id.bt_person_message).getVisibility());
		// After 1.5 s of looper time the list must still hold only that row, so no feed arrives
		// later.
		clock(1500);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.iv_pic_01).performClick();
		// The greeting row requests dialog id -1 through showDialog.
		assertEquals(-1, (int) shadowOf(page).getLastShownDialogId());
		// Robolectric's showDialog(id, args) asks only onCreateDialog(id); the host makes the dialog
		// from the args the row sent, as Android does.
		Bundle args = new Bundle();
		// The args carry the viewer and the user to greet, the same values the row is expected to
		// send.
		args.putString("userid", "1001");
		args.putString("touserid", "1003");
		Dialog greeting = (Dialog) org.robolectric.util.ReflectionHelpers.callInstanceMethod(page, "onCreateDialog",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, -1),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Bundle.class, args));
		greeting.show();
		// Sending posts the greeting. Success shows both as a toast and as the first notice the
		// stub recorded, with its target and default text.
		greeting.findViewById(R.id.bt_send).performClick();
		Await.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1003", server.api(ProfileApi.class).friendNotices.get(0).get("touserid").getAsString());
		assertEquals("你好，很高兴认识你！", server.api(ProfileApi.class).friendNotices.get(0).get("content").getAsString());
	}

	// PROFILE-3: a guest is sent to log in before greeting.
	@Test
	public void guestGreetingAsksToLogIn() {
		// No logIn, so the page opens for a guest and the row's click must go to login instead of
		// greeting.
		PersonDynamicActivity<?> page = start(PersonDynamicActivity.class, data("1002", 2));
		ListView list = rows(page.findViewById(R.id.listView), 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_pic_01).performClick();
		ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
		assertEquals("com.zalvolor.login_default", login.intent.getAction());
		// The login screen is opened by action rather than by class, with request code 3.
		assertEquals(3, login.requestCode);
	}

	/**
	 * delete tells the detail screen whether the viewer may delete the item; the tests check that
	 * bt_delete is shown or hidden to match.
	 */
	private static PersonDynamicInfoActivity<?> detail(String id, boolean delete) {
		Bundle data = new Bundle();
		data.putString("id", id);
		data.putBoolean("delete", delete);
		return start(PersonDynamicInfoActivity.class, data);
	}

	// PROFILE-4: the owner's post: its header and likers, a praise, then a delete that the server carries out.
	@Test
	public void ownPostPraisedThenDeleted() {
		Session.logIn(server, "1001");
		PersonDynamicInfoActivity<?> screen = detail("1", true);
		Await.until(() -> screen.findViewById(R.id.dynamic_tx_type) != null);
		assertEquals("发表了说说", text(screen.getWindow().getDecorView(), R.id.dynamic_tx_type));
		assertEquals("周末去了宽窄巷子", text(screen.getWindow().getDecorView(), R.id.dynamic_tx_title));
		// The clock stands still here: the comment list's reload 100 ms after resuming drops a likers
		// load still on its way (it destroys loader 2), so the likers come in before it runs.
		Await.until(() -> text(screen.getWindow().getDecorView(), R.id.dynamic_tx_parise).startsWith("lily"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_delete).getVisibility());

		// The praise goes through the server: the label turns to 已赞, and the stub's praisers for
		// item 1 must then include the viewer.
		screen.findViewById(R.id.bt_praise).performClick();
		Await.until(() -> "已赞".equals(text(screen.getWindow().getDecorView(), R.id.bt_praise)));
		assertTrue(server.api(ProfileApi.class).feed("1").getAsJsonArray("praisers").toString().contains("1001"));

		screen.findViewById(R.id.bt_dynamic_comment).performClick();
		Intent write = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
		// Type 3 with the item id tells the comment writer that the comment is on this feed item.
		assertEquals(3, write.getBundleExtra("data").getInt("type"));
		assertEquals("1", write.getBundleExtra("data").getString("id"));

		screen.findViewById(R.id.bt_delete).performClick();
		// Delete asks for confirmation in a dialog. Only after confirming does the screen finish
		// with RESULT_OK, and the stub then no longer holds item 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_confirm).performClick();
		Await.until(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertNull(server.api(ProfileApi.class).feed("1"));
	}

	// PROFILE-4: another's liked article: no delete, a second praise refused, the header opens the article.
	@Test
	public void othersPostOpensItsArticle() {
		Session.logIn(server, "1002");
		PersonDynamicInfoActivity<?> screen = detail("2", false);
		clock(100);
		Await.until(() -> screen.findViewById(R.id.dynamic_tx_type) != null);
		assertEquals("喜欢了博文", text(screen.getWindow().getDecorView(), R.id.dynamic_tx_type));
		assertEquals("成都的春天", text(screen.getWindow().getDecorView(), R.id.dynamic_tx_title));
		assertEquals(View.GONE, screen.findViewById(R.id.bt_delete).getVisibility());
		screen.findViewById(R.id.bt_praise).performClick();
		Await.until(() -> "已赞".equals(text(screen.getWindow().getDecorView(), R.id.bt_praise)));
		// A second praise on the same item is refused with a toast, and the stub still has only
		// one message.
		screen.findViewById(R.id.bt_praise).performClick();
		Await.until(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.api(ProfileApi.class).feedMessages.size());

		((View) screen.findViewById(R.id.dynamic_tx_type).getParent()).performClick();
		Intent article = shadowOf(screen).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("11", article.getBundleExtra("data").getString("id"));
	}

	// PROFILE-5: the user's friends; a friend opens the friend's page, search opens the user search.
	@Test
	public void friendsListOpensAFriend() {
		Session.logIn(server, "1001");
		// Type 1 lists the friends of the user given in userid.
		FriendsListActivity<?> screen = start(FriendsListActivity.class, data("1001", 1));
		assertEquals("好友", text(screen.getWindow().getDecorView(), R.id.tv_title));
		// The list fragment is found under a tag equal to its class name.
		ListView list = fragmentRows(screen, "com.zalvolor.ui.acitivty.list.FriendListFragment", 1);
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("lily", text(row, R.id.tx_name));
		assertEquals("1条足迹", text(row, R.id.tx_trck));
		// The position includes the header offset, so the click listener gets the same index the
		// adapter used to build the row.
		list.performItemClick(row, first, 0);
		Intent friend = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonDynamicActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("1002", friend.getBundleExtra("data").getString("userid"));
		assertEquals(2, friend.getBundleExtra("data").getInt("type"));
		screen.findViewById(R.id.btn_search).performClick();
		assertEquals(SearchFriendsListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	// PROFILE-5: a refresh that finds no server keeps the rows, and the next page follows the last one shown.
	@Test
	public void failedRefreshKeepsThePageCount() {
		// Twenty extra friends, under keys 300 to 3019 as the loop builds them, give the list more
		// than one page.
		for (int i = 0; i < 20; i++) {
			com.google.gson.JsonObject user = new com.google.gson.JsonObject();
			user.addProperty("username", "friend" + i);
			server.users.put("30" + i, user);
			server.api(ProfileApi.class).befriend("1001", "30" + i);
		}
		Session.logIn(server, "1001");
		FriendsListActivity<?> screen = start(FriendsListActivity.class, data("1001", 1));
		String tag = "com.zalvolor.ui.acitivty.list.FriendListFragment";
		// Waits for at least 20 rows. Loading the next page must bring the total to exactly 21:
		// the 20 added here plus one friend the stub already had.
		ListView list = fragmentRows(screen, tag, 20);
		android.support.v4.app.Fragment friends = screen.getSupportFragmentManager().findFragmentByTag(tag);
		ReflectionHelpers.callInstanceMethod(friends, "loadData");
		Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);
		// With the API pointed at local port 1 the refresh cannot reach a server, and the test
		// waits until the fragment sets needsRefresh.
		com.zalvolor.api.ApiUrls.setBaseUrl("http://127.0.0.1:1/");
		ReflectionHelpers.callInstanceMethod(friends, "refresh");
		Await.until(() -> ReflectionHelpers.<Boolean>getField(friends, "needsRefresh"));
		// With the real base URL back, the next loadData must continue after the 21 shown rows and
		// report 没有更多了, so the failed refresh neither cleared the rows nor reset the page count.
		com.zalvolor.api.ApiUrls.setBaseUrl(server.baseUrl());
		ReflectionHelpers.callInstanceMethod(friends, "loadData");
		Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.translate_prompt_content) != null);
		assertEquals("没有更多了", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.translate_prompt_content));
		assertEquals(21, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	// PROFILE-5: the likers of a post (from its detail), and a user without friends.
	@Test
	public void likersAndNoFriends() {
		// A null userid with type 6 lists the likers of the item whose id is in uuid; title
		// replaces the screen title, and search is hidden.
		Bundle likers = data(null, 6);
		likers.putString("uuid", "1");
		likers.putString("title", "点赞列表");
		FriendsListActivity<?> screen = start(FriendsListActivity.class, likers);
		assertEquals("点赞列表", text(screen.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(View.GONE, screen.findViewById(R.id.btn_search).getVisibility());
		ListView list = fragmentRows(screen, "com.zalvolor.ui.acitivty.list.FriendListFragment", 1);
		assertEquals("lily", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tx_name));

		FriendsListActivity<?> lonely = start(FriendsListActivity.class, data("1003", 1));
		// A count of 0 only waits for the adapter to exist; the empty hint is then awaited on the
		// fragment's view.
		fragmentRows(lonely, "com.zalvolor.ui.acitivty.list.FriendListFragment", 0);
		View page = lonely.getSupportFragmentManager().findFragmentByTag("com.zalvolor.ui.acitivty.list.FriendListFragment").getView();
		Await.until(() -> "暂无好友".equals(text(page, R.id.empty)));
	}

	// PROFILE-13: the topics the user wrote (kept by the circle area); a topic opens it.
	@Test
	public void publishedTopicsListed() {
		Session.logIn(server, "1001");
		// Type 0 with the user's own id lists the topics they published, shown by
		// TopicListFragment.
		PersonPublishTopicListActivity<?> screen = start(PersonPublishTopicListActivity.class, data("1001", 0));
		assertEquals("我的发表的", text(screen.getWindow().getDecorView(), R.id.tv_title));
		ListView list = fragmentRows(screen, "com.zalvolor.ui.acitivty.list.TopicListFragment", 1);
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("春熙路这家串串太好吃了", text(row, R.id.tx_title));
		assertEquals("来自:成都吃货圈", text(row, R.id.tx_from));
		list.performItemClick(row, first, 0);
		// A topic opens for a result, so its intent is read from the for-result queue.
		assertEquals(TopicDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
