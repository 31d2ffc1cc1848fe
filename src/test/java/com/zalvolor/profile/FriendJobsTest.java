package com.zalvolor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.FriendSyncDao;
import com.zalvolor.entities.SysncFriend;
import com.zalvolor.server.LoginApi;
import com.zalvolor.server.ProfileApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.FriendsContactsListActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

	private StubServer server;

	@Before
	public void logIn() {
		server = AppServer.start();
		Session.logIn(server, "1001");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static <A extends BaseListFragmentActivity<?>> A open(Class<A> type, Bundle data) {
		A screen = Robolectric.buildActivity(type, new Intent().putExtra("data", data)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Await.until(() -> screen.listView.getAdapter() != null && MessageJobsTest.rows(screen) > 0);
		return screen;
	}

	static View row(BaseListFragmentActivity<?> screen, int i) {
		ListView list = screen.listView;
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** A contact the phone-binding sync stored: its phone, name, the app user (id, name) and status. */
	private static void contact(FriendSyncDao dao, String phone, String name, String userId, String userName, int status) {
		SysncFriend friend = new SysncFriend();
		friend.setRemark("1001");
		friend.setSignature(phone);
		friend.setName(name);
		friend.setUserId(userId);
		friend.setGender(userName);
		friend.setStatus(status);
		dao.save(friend);
	}

	// PROFILE-26
	@Test
	public void followAndInvitePhoneContacts() {
		FriendSyncDao dao = new FriendSyncDao(GoGoApp.getContext(), DatabaseHelper.friendTable);
		contact(dao, "13900000009", "王五", "0", "", 0);
		contact(dao, "13800000003", "汤姆", "1003", "tom", 2);
		Bundle data = new Bundle();
		data.putInt("type", 1);
		FriendsContactsListActivity<?> screen = open(FriendsContactsListActivity.class, data);
		assertEquals("通讯录好友", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, MessageJobsTest.rows(screen));
		assertEquals("tom", MessageJobsTest.text(screen, 0, R.id.tx_name));
		assertEquals("手机联系人: 汤姆", MessageJobsTest.text(screen, 0, R.id.tx_phonename));
		assertEquals("关注", MessageJobsTest.text(screen, 0, R.id.bt_focus));
		row(screen, 0).findViewById(R.id.bt_focus).performClick();
		Await.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.api(ProfileApi.class).areFriends("1001", "1003"));
		assertEquals("已关注", MessageJobsTest.text(screen, 0, R.id.bt_focus));
		android.database.Cursor followed = dao.database.rawQuery("SELECT * FROM " + dao.tableName + " where status=3", null);
		assertEquals(1, followed.getCount());
		followed.close();
		row(screen, 0).findViewById(R.id.bt_focus).performClick();
		Await.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.api(ProfileApi.class).areFriends("1001", "1003"));
		assertEquals("邀请", MessageJobsTest.text(screen, 1, R.id.bt_focus));
		row(screen, 1).findViewById(R.id.bt_focus).performClick();
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000009", sms.getDataString());
	}

	@Test
	public void weiboFriendsAmongTheAppsUsers() {
		server.api(LoginApi.class).otherAccounts.put("sina:weibo-1002", "1002");
		server.api(ProfileApi.class).befriend("1001", "1002");
		Bundle data = new Bundle();
		data.putInt("type", 2);
		data.putStringArrayList("ids", new ArrayList<String>(Arrays.asList("weibo-1001", "weibo-1002", "weibo-9")));
		FriendsContactsListActivity<?> screen = open(FriendsContactsListActivity.class, data);
		assertEquals("新浪微博好友", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(1, MessageJobsTest.rows(screen));
		assertEquals("lily", MessageJobsTest.text(screen, 0, R.id.tx_name));
		assertEquals("已关注", MessageJobsTest.text(screen, 0, R.id.bt_focus));
		row(screen, 0).findViewById(R.id.bt_focus).performClick();
		Await.until(() -> !server.api(ProfileApi.class).areFriends("1001", "1002"));
	}
}
