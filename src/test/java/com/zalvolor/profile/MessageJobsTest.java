/*
 * Robolectric tests for the message centre, its typed message lists, the feed news list and
 * private chat. All run against a stub server started for each test, with user 1001 logged in.
 * open builds a list activity with a data bundle, lets a second of main-looper time pass and waits
 * for rows. rows and text then read the screen's listView by data position, adding the header
 * offset. Several tests put data straight into the stub's ProfileApi or ProfileBApi collections
 * and later read those collections to check what a screen sent.
 */
package com.zalvolor.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.R;
import com.zalvolor.server.ProfileApi;
import com.zalvolor.server.ProfileBApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.ChatMessageActivity;
import com.zalvolor.ui.acitivty.NewMessageActivity;
import com.zalvolor.ui.acitivty.SystemMessageActivity;
import com.zalvolor.ui.acitivty.base.BaseListFragmentActivity;
import com.zalvolor.ui.acitivty.profile.PersonDynamicInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-21 to PROFILE-23: the message centre, new activity on the feed, private chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	private StubServer server;

	@Before
	public void logIn() {
		server = AppServer.start();
		// Every test runs logged in as 1001, so each screen's requests are made as that user.
		Session.logIn(server, "1001");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Works for any BaseListFragmentActivity because the wait and the helpers read its listView
	 * field. The bundle goes under the data extra.
	 */
	private static <A extends BaseListFragmentActivity<?>> A open(Class<A> type, Bundle data) {
		A screen = Robolectric.buildActivity(type, new Intent().putExtra("data", data)).setup().get();
		// Idling the main looper for one second runs the tasks posted or due within that time
		// before the rows are awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Await.until(() -> screen.listView.getAdapter() != null && rows(screen) > 0);
		return screen;
	}

	static int rows(BaseListFragmentActivity<?> screen) {
		ListView list = screen.listView;
		// Headers and footers are subtracted from the adapter count, so 3 data rows with one
		// header and one footer come from an adapter count of 5.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(BaseListFragmentActivity<?> screen, int row, int id) {
		ListView list = screen.listView;
		// row is a data index; the header count is added to reach the adapter position. A new view
		// is built on every call, so each read reflects the adapter's current data.
		View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The screens read the type and the title from this bundle. In the tests below, 32 brings up
	 * the centre and 6 the new-friend list.
	 */
	private static Bundle typed(int type, String title) {
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putString("title", title);
		return data;
	}

	// PROFILE-21
	@Test
	public void messageCentreOpensATypedList() {
		SystemMessageActivity<?> centre = open(SystemMessageActivity.class, typed(32, "消息中心"));
		assertEquals("消息中心", ((TextView) centre.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(3, rows(centre));
		assertEquals("系统消息", text(centre, 0, R.id.tx_title));
		assertEquals("2", text(centre, 0, R.id.tv_new_count));
		assertEquals("评论回复", text(centre, 1, R.id.tx_title));
		assertEquals("lily", text(centre, 2, R.id.tx_title));
		assertEquals("下午两点，老地方见", text(centre, 2, R.id.tx_content));
		// A null view is passed with the first data position. The centre must start another
		// SystemMessageActivity, whose data bundle is fed back into open to show the notices list
		// with two entries and no empty view.
		centre.listView.performItemClick(null, centre.listView.getHeaderViewsCount(), 0);
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
		SystemMessageActivity<?> notices = open(SystemMessageActivity.class, next.getBundleExtra("data"));
		assertEquals("系统消息", ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, rows(notices));
		assertEquals("系统将于今晚2点维护，届时暂停服务半小时", text(notices, 0, R.id.tx_content));
		assertEquals(View.GONE, notices.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void acceptAFriendRequest() {
		JsonObject greeting = new JsonObject();
		greeting.addProperty("userid", "1003");
		greeting.addProperty("touserid", "1001");
		greeting.addProperty("content", "想和你交个朋友");
		greeting.addProperty("add_time", "2026-12-12 12:00:00");
		// The request from 1003 is added straight to the stub's notice list, so it is listed when
		// the new-friend list loads.
		server.api(ProfileApi.class).friendNotices.add(greeting);
		SystemMessageActivity<?> requests = open(SystemMessageActivity.class, typed(6, "新的朋友"));
		ListView list = requests.listView;
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("通过验证", ((TextView) row.findViewById(R.id.bt_send)).getText().toString());
		row.findViewById(R.id.bt_send).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The friendship is checked on the server first, then the row's button text. A freshly
		// built row must show the button disabled.
		Await.until(() -> server.api(ProfileApi.class).areFriends("1001", "1003"));
		Await.until(() -> "已验证".equals(text(requests, 0, R.id.bt_send)));
		row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertFalse(row.findViewById(R.id.bt_send).isEnabled());
	}

	// PROFILE-23
	@Test
	public void chatMessageSentIsListed() {
		Bundle data = new Bundle();
		data.putString("userid", "1002");
		data.putString("username", "lily");
		ChatMessageActivity<?> chat = open(ChatMessageActivity.class, data);
		assertEquals("lily", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(3, rows(chat));
		assertEquals("周末一起去春熙路逛吃吗？", text(chat, 0, R.id.tv_content));
		// A send with an empty box must be refused with a toast.
		chat.findViewById(R.id.bt_send).performClick();
		assertEquals("聊天内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.ed_content)).setText("好的，不见不散");
		chat.findViewById(R.id.bt_send).performClick();
		Await.until(() -> rows(chat) == 4);
		assertEquals("好的，不见不散", text(chat, 3, R.id.tv_content));
		// The new row is the fourth, at index 3, and the adapter must give it view type 1. The box
		// must be emptied after the send.
		assertEquals(1, chat.listView.getAdapter().getItemViewType(3 + chat.listView.getHeaderViewsCount()));
		assertEquals("", ((EditText) chat.findViewById(R.id.ed_content)).getText().toString());
		// Index 3 of the stub's message list holds the new message, after the three already there
		// for this pair. Reopening the chat must load all four from the server.
		JsonObject sent = server.api(ProfileBApi.class).messages.get(3);
		assertEquals("1001", sent.get("author_id").getAsString());
		assertEquals("1002", sent.get("to_uid").getAsString());
		ChatMessageActivity<?> again = open(ChatMessageActivity.class, data);
		assertEquals(4, rows(again));
		assertEquals("好的，不见不散", text(again, 3, R.id.tv_content));
	}

	// PROFILE-23: text typed on while a message is on its way stays in the box; the list shows what was sent.
	@Test
	public void typingOnWhileAMessageIsSent() {
		Bundle data = new Bundle();
		data.putString("userid", "1002");
		data.putString("username", "lily");
		ChatMessageActivity<?> chat = open(ChatMessageActivity.class, data);
		EditText box = (EditText) chat.findViewById(R.id.ed_content);
		box.setText("好的，不见不散");
		chat.findViewById(R.id.bt_send).performClick();
		// The box is overwritten right after the click, before the send finishes. The listed
		// message must be the text taken at click time, and the new text must stay in the box.
		box.setText("我带伞");
		Await.until(() -> rows(chat) == 4);
		assertEquals("好的，不见不散", text(chat, 3, R.id.tv_content));
		assertEquals("我带伞", box.getText().toString());
	}

	// PROFILE-23: a refresh that finds no server keeps the pages shown, and the next page follows them.
	@Test
	public void failedRefreshKeepsThePageCount() {
		// Seventeen more messages from 1002 to 1001 join the three the stub already holds, 20 in
		// all. One load-more after the first page must bring the list to 20.
		for (int i = 0; i < 17; i++) {
			JsonObject message = new JsonObject();
			message.addProperty("id", 100 + i);
			message.addProperty("author_id", "1002");
			message.addProperty("to_uid", "1001");
			message.addProperty("content", "第" + i + "条");
			message.addProperty("add_time", "2026-12-12 12:00:00");
			message.addProperty("read", true);
			server.api(ProfileBApi.class).messages.add(message);
		}
		Bundle data = new Bundle();
		data.putString("userid", "1002");
		ChatMessageActivity<?> chat = open(ChatMessageActivity.class, data);
		ReflectionHelpers.callInstanceMethod(chat, "onLoadMore");
		Await.until(() -> rows(chat) == 20);
		// The refresh is made to fail by pointing the base URL at port 1. Once the prompt shows,
		// the URL is set back to the stub so the next load-more reaches it.
		com.zalvolor.api.ApiUrls.setBaseUrl("http://127.0.0.1:1/");
		ReflectionHelpers.callInstanceMethod(chat, "onRefreshData");
		Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.translate_prompt_content) != null);
		com.zalvolor.api.ApiUrls.setBaseUrl(server.baseUrl());
		// With the refresh failed, this load-more must follow the pages already shown, get the
		// no-more toast and leave 20 rows.
		ReflectionHelpers.callInstanceMethod(chat, "onLoadMore");
		Await.until(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, rows(chat));
	}

	// PROFILE-22
	@Test
	public void newsOfMyFeedOpensTheEntry() {
		ProfileApi profiles = server.api(ProfileApi.class);
		// A notice from 1002 on feed entry 1, passed with the value 2, is recorded for the entry's
		// owner, giving the news list one row.
		profiles.notifyOwner(profiles.feed("1"), "1002", 2);
		Bundle data = new Bundle();
		data.putString("userid", "1001");
		NewMessageActivity<?> news = FriendJobsTest.open(NewMessageActivity.class, data);
		assertEquals("新消息", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(1, rows(news));
		assertEquals("lily", text(news, 0, R.id.tx_username));
		assertEquals("赞了你的动态\n周末去了宽窄巷子", text(news, 0, R.id.tx_title));
		news.listView.performItemClick(null, news.listView.getHeaderViewsCount(), 0);
		// Tapping the row must open PersonDynamicInfoActivity with request code 4, the same screen
		// and code the profile feed uses for its entries.
		ShadowActivity.IntentForResult entry = shadowOf(news).getNextStartedActivityForResult();
		assertEquals(PersonDynamicInfoActivity.class.getName(), entry.intent.getComponent().getClassName());
		assertEquals(4, entry.requestCode);
		assertEquals("1", entry.intent.getBundleExtra("data").getString("id"));
		assertFalse(entry.intent.getBundleExtra("data").getBoolean("delete"));
	}
}
