/*
 * Covers the friend lists reached from a logged-in profile: phone-contact and Weibo friend lists
 * with follow, unfollow and invite, the picker for choosing a friend to mention, and user search
 * with its recommended users and paging. Each test starts the stub server and signs in user 1001.
 * List screens are opened through `open`, which waits until the adapter holds rows. `row` binds a
 * row view that can be clicked. `synced` reaches the contact list the real way: it fills
 * `AccountJobsTest.Contacts`, turns on sync on the phone-binding screen, and opens the list from
 * the bundle that screen passed. Results are checked on row text read through `MessageJobsTest`,
 * in the server's friendships, and in started or result intents.
 */
package com.zalvolor.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.FriendSyncDao;
import com.zalvolor.login.AccountJobsTest;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.LoginApi;
import com.zalvolor.server.ProfileApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.FriendsContactsListActivity;
import com.zalvolor.ui.acitivty.OnlineFriendsListActivity;
import com.zalvolor.ui.acitivty.PhoneBindManageActivity;
import com.zalvolor.ui.acitivty.SearchFriendsListActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-24 to PROFILE-26: picking a friend to @, searching users, phone-contact and Weibo friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	/**
	 * Started and stopped around each test. Tests seed its `ProfileApi` friendships and `LoginApi`
	 * linked accounts, and check them afterwards.
	 */
	private StubServer server;

	@Before
	public void logIn() {
		server = AppServer.start();
		// Signs in user 1001 against this server, so the lists load that user's friends.
		Session.logIn(server, "1001");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds the list screen with `data` under the extra "data" (a null `data` is allowed, as the
	 * picker tests pass) and runs one second of main-looper time. It then polls until the adapter
	 * is set and holds at least one row, so callers see a loaded list.
	 */
	static <A extends BaseListFragmentActivity<?>> A open(Class<A> type, Bundle data) {
		A screen = Robolectric.buildActivity(type, new Intent().putExtra("data", data)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Await.until(() -> screen.listView.getAdapter() != null && MessageJobsTest.rows(screen) > 0);
		return screen;
	}

	/**
	 * Adds the header count, because adapter positions include the list's headers. The view is
	 * bound fresh with no recycled view, so clicking it acts on the item at `i` but not on a view
	 * shown on screen.
	 */
	static View row(BaseListFragmentActivity<?> screen, int i) {
		ListView list = screen.listView;
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The phone book synced on the phone-binding screen (同步), then the list the sync opens. */
	private static FriendsContactsListActivity<?> synced(String[]... people) {
		AccountJobsTest.Contacts.people.clear();
		AccountJobsTest.Contacts.people.addAll(Arrays.asList(people));
		Robolectric.setupContentProvider(AccountJobsTest.Contacts.class, ContactsContract.AUTHORITY);
		GoGoApp.getInstance().getCurrentUser().setPhone("13800000001");
		PhoneBindManageActivity<?> binding = Robolectric.buildActivity(PhoneBindManageActivity.class, new Intent()).setup().get();
		binding.findViewById(R.id.bt_swith_contacts).performClick();
		Await.until(() -> shadowOf(binding).peekNextStartedActivity() != null);
		return open(FriendsContactsListActivity.class, shadowOf(binding).getNextStartedActivity().getBundleExtra("data"));
	}

	// PROFILE-26: a friend among the contacts shows as followed; another user is followed and
	// unfollowed, a contact without an account invited.
	@Test
	public void followAndInvitePhoneContacts() {
		// Three contacts: "13800000002" and "13800000003" belong to the seeded users lily and tom,
		// while "13900000009" has no account.
		FriendsContactsListActivity<?> screen = synced(new String[] { "王五", "13900000009" },
				new String[] { "汤姆", "13800000003" }, new String[] { "莉莉", "13800000002" });
		assertEquals("通讯录好友", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		// Rows come out as lily, tom and then the contact with no account, whatever order the
		// contacts were given in.
		assertEquals(3, MessageJobsTest.rows(screen));
		assertEquals("lily", MessageJobsTest.text(screen, 0, R.id.tx_name));
		assertEquals("已关注", MessageJobsTest.text(screen, 0, R.id.bt_focus));
		assertEquals("tom", MessageJobsTest.text(screen, 1, R.id.tx_name));
		assertEquals("手机联系人: 汤姆", MessageJobsTest.text(screen, 1, R.id.tx_phonename));
		assertEquals("关注", MessageJobsTest.text(screen, 1, R.id.bt_focus));
		// Following tom (user 1003) is a server request, so the test waits for the toast before
		// checking the friendship.
		row(screen, 1).findViewById(R.id.bt_focus).performClick();
		Await.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.api(ProfileApi.class).areFriends("1001", "1003"));
		assertEquals("已关注", MessageJobsTest.text(screen, 1, R.id.bt_focus));
		// After the follow, two synced rows have status 3: lily's, which was followed from the
		// start, and tom's.
		FriendSyncDao dao = new FriendSyncDao(GoGoApp.getContext(), DatabaseHelper.friendTable);
		android.database.Cursor followed = dao.database.rawQuery("SELECT * FROM " + dao.tableName + " where status=3", null);
		assertEquals(2, followed.getCount());
		followed.close();
		// A second tap on the now followed button unfollows.
		row(screen, 1).findViewById(R.id.bt_focus).performClick();
		Await.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.api(ProfileApi.class).areFriends("1001", "1003"));
		assertEquals("邀请", MessageJobsTest.text(screen, 2, R.id.bt_focus));
		// A contact with no account is invited by SMS: a `SENDTO` intent addressed to the
		// contact's number.
		row(screen, 2).findViewById(R.id.bt_focus).performClick();
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000009", sms.getDataString());
	}

	@Test
	public void weiboFriendsAmongTheAppsUsers() {
		// Links the Weibo id "weibo-1002" to user 1002, and makes 1001 and 1002 friends, so that
		// id shows as a followed app user.
		server.api(LoginApi.class).otherAccounts.put("sina:weibo-1002", "1002");
		server.api(ProfileApi.class).befriend("1001", "1002");
		Bundle data = new Bundle();
		data.putInt("type", 2);
		data.putStringArrayList("ids", new ArrayList<String>(Arrays.asList("weibo-1001", "weibo-1002", "weibo-9")));
		// `type` 2 with a list of Weibo ids opens the Weibo variant of the same list screen.
		FriendsContactsListActivity<?> screen = open(FriendsContactsListActivity.class, data);
		assertEquals("新浪微博好友", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		// Of the three ids only "weibo-1002" yields a row.
		assertEquals(1, MessageJobsTest.rows(screen));
		assertEquals("lily", MessageJobsTest.text(screen, 0, R.id.tx_name));
		assertEquals("已关注", MessageJobsTest.text(screen, 0, R.id.bt_focus));
		// Tapping the followed button unfollows, which the test sees only as the server friendship
		// going away.
		row(screen, 0).findViewById(R.id.bt_focus).performClick();
		Await.until(() -> !server.api(ProfileApi.class).areFriends("1001", "1002"));
	}

	// PROFILE-24 (opened by the comment writer's @ button, request 1)
	@Test
	public void pickAFriendToMention() {
		// Befriends users 1004 and 1003. The picker then lists three friends in name order, with
		// lily first and xiaomei last.
		server.api(ProfileApi.class).befriend("1001", "1004");
		server.api(ProfileApi.class).befriend("1001", "1003");
		OnlineFriendsListActivity<?> picker = open(OnlineFriendsListActivity.class, null);
		assertEquals(3, MessageJobsTest.rows(picker));
		assertEquals("lily", ((UserBean) picker.listView.getAdapter().getItem(0)).getName());
		assertEquals("xiaomei", ((UserBean) picker.listView.getAdapter().getItem(2)).getName());
		View letters = picker.findViewById(R.id.mLetterListView);
		// Touches the letter bar at 20.5/27 of its height, the middle of band 20 (counting from 0)
		// of 27 equal bands. The overlay reports that band as "T".
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 20.5f / 27, 0));
		// The letter overlay is added as its own window, so it is found through the shadowed
		// window manager and not in the screen's views.
		ShadowWindowManagerImpl windows = Shadow.extract(picker.getSystemService(Context.WINDOW_SERVICE));
		TextView overlay = (TextView) windows.getViews().get(0);
		assertEquals("T", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// After two seconds of looper time the overlay is hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, overlay.getVisibility());
		// Clicking position 1 picks tom. The picker finishes with his name in the result's "name"
		// extra.
		picker.listView.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		assertEquals("tom", shadowOf(picker).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void mentionPickerSearchPassesTheResultOn() {
		OnlineFriendsListActivity<?> picker = open(OnlineFriendsListActivity.class, null);
		// Search with an empty box starts nothing.
		picker.findViewById(R.id.btn_search).performClick();
		assertTrue(shadowOf(picker).getNextStartedActivity() == null);
		((EditText) picker.findViewById(R.id.ed_searchcontent)).setText("tom");
		picker.findViewById(R.id.btn_search).performClick();
		// The typed text is passed as "title" in the search screen's data bundle.
		Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(SearchFriendsListActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("tom", search.getBundleExtra("data").getString("title"));
		// The picker passes the search screen's result straight on as its own and finishes.
		shadowOf(picker).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("name", "tom"));
		assertTrue(picker.isFinishing());
		assertEquals("tom", shadowOf(picker).getResultIntent().getStringExtra("name"));
	}

	// PROFILE-25
	@Test
	public void searchUsersAndOpenOne() {
		SearchFriendsListActivity<?> search = Robolectric.buildActivity(SearchFriendsListActivity.class, new Intent()).setup().get();
		LinearLayout recommended = (LinearLayout) search.findViewById(R.id.ly_recommend);
		// Recommended users load asynchronously into two child groups, so the test waits for both.
		Await.until(() -> recommended.getChildCount() == 2);
		// In the first group, the second child holds the entries, and its first entry is the
		// official account.
		View official = ((ViewGroup) ((ViewGroup) recommended.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertEquals("GoGo官方", ((TextView) official.findViewById(R.id.tv_name)).getText().toString());
		official.performClick();
		Intent user = shadowOf(search).getNextStartedActivity();
		assertEquals(PersonDynamicActivity.class.getName(), user.getComponent().getClassName());
		// Opening a recommended user starts `PersonDynamicActivity` with user id "1010" in its
		// data bundle.
		assertEquals("1010", user.getBundleExtra("data").getString("userid"));
		search.findViewById(R.id.btn_search).performClick();
		// An empty keyword is refused with a toast before any request.
		assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.ed_searchcontent)).setText("zzz");
		search.findViewById(R.id.btn_search).performClick();
		// A search with no hits shows the keyword in the empty text and hides the recommended
		// block.
		Await.until(() -> "未找到与 “zzz” 相关".equals(((TextView) search.findViewById(R.id.empty)).getText().toString()));
		assertEquals(View.GONE, recommended.getVisibility());
		((EditText) search.findViewById(R.id.ed_searchcontent)).setText("li");
		search.findViewById(R.id.btn_search).performClick();
		// "li" matches only lily, whose row opens user 1002.
		Await.until(() -> MessageJobsTest.rows(search) == 1);
		search.listView.performItemClick(null, 0, 0);
		assertEquals("1002", shadowOf(search).getNextStartedActivity().getBundleExtra("data").getString("userid"));
	}

	// PROFILE-25: the next page of a search keeps the keyword, though the search box was cleared.
	@Test
	public void searchNextPageKeepsTheKeyword() {
		// Adds 24 users. The even ones (i = 2, 4, …, 24) are named "lucky…", which gives 12
		// matches for the keyword, and the odd 12 are "sunny…".
		for (int i = 1; i <= 24; i++) {
			JsonObject user = new JsonObject();
			user.addProperty("id", 2000 + i);
			user.addProperty("username", (i % 2 == 0 ? "lucky" : "sunny") + i);
			user.addProperty("nickname", "用户" + i);
			user.addProperty("sex", "1");
			user.addProperty("desc", "");
			user.addProperty("newfeedcount", "0");
			server.users.put(String.valueOf(2000 + i), user);
		}
		SearchFriendsListActivity<?> search = Robolectric.buildActivity(SearchFriendsListActivity.class, new Intent()).setup().get();
		Await.until(() -> ((LinearLayout) search.findViewById(R.id.ly_recommend)).getChildCount() == 2);
		((EditText) search.findViewById(R.id.ed_searchcontent)).setText("lucky");
		search.findViewById(R.id.btn_search).performClick();
		// The first page of results holds 10 rows.
		Await.until(() -> search.listView.getAdapter() != null && MessageJobsTest.rows(search) == 10);
		// Ending a refresh loads the next page. That page must reuse the searched keyword, so all
		// of its 2 rows are still "lucky" names, giving 12 in total.
		search.onRefreshEnd();
		Await.until(() -> MessageJobsTest.rows(search) > 10);
		for (int i = 0; i < MessageJobsTest.rows(search); i++) {
			String name = MessageJobsTest.text(search, i, R.id.tx_name);
			assertTrue(name, name.startsWith("lucky"));
		}
		assertEquals(12, MessageJobsTest.rows(search));
	}
}
