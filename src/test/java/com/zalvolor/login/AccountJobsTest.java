/*
 * Drives the account screens of a signed-in user in Robolectric against a stub server: changing
 * the password, the account overview and its rows, binding and unbinding a Sina Weibo account,
 * logging out, and syncing the phone's address book. Before each test, `logIn` starts the server
 * and makes user 1001 the current, logged-in user on the shared `GoGoApp` instance. Each test then
 * builds a screen, taps its views, and waits with `Await.until` for the asynchronous replies. It
 * checks the outcome in toasts, prompts, started intents, the server's user records and the local
 * friend table. The nested `Contacts` provider serves address-book rows from a static list, which
 * the sync tests fill first.
 */
package com.zalvolor.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.CoreApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.AccountManageActivity;
import com.zalvolor.ui.acitivty.ModifyPasswordActivity;
import com.zalvolor.ui.acitivty.PhoneBindManageActivity;
import com.zalvolor.ui.acitivty.WeiboFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LOGIN-7 to LOGIN-12: the account screens of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Started fresh before each test and stopped after it. Tests read its `users` map and
	 * `CoreApi` push bindings to check what requests the screens sent.
	 */
	private StubServer server;
	/**
	 * One app-wide instance, so the current user set in `logIn` is the one every screen reads and
	 * the one logout clears.
	 */
	private final GoGoApp app = GoGoApp.getInstance();

	/**
	 * Saves id 1001 both in `UserSession` and on the current `UserBean`, and sets login state 1,
	 * so each account screen opens as already logged in. The screens later show the name "gogo"
	 * and phone "13800000001" set here.
	 */
	@Before
	public void logIn() {
		server = AppServer.start();
		UserSession.saveUserId("1001");
		UserBean user = app.getCurrentUser();
		user.setUserId("1001");
		user.setName("gogo");
		user.setPhone("13800000001");
		user.setLoginState(1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * `setup()` takes the activity through create, start and resume, so its views are laid out and
	 * clickable when this returns.
	 */
	private static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Takes the next intent from the application's queue, so calling it twice moves on to a later
	 * intent. It returns null when nothing was started.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null when no dialog has been shown, or when the latest dialog has no prompt view.
	 * Polling callers can therefore compare it with `"...".equals(prompt())` without a null check.
	 */
	private static String prompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.translate_prompt_content);
		return text == null ? null : text.getText().toString();
	}

	// LOGIN-11
	@Test
	public void changeThePassword() {
		// The old password "123456" matches the one stored for 1001 on the server, as the refusal
		// test confirms.
		ModifyPasswordActivity<?> screen = start(ModifyPasswordActivity.class, new Intent());
		type(screen, R.id.change_password_content, "123456");
		// A three-character new password leaves the submit button disabled, and six characters
		// enable it, so the limit lies between 4 and 6.
		type(screen, R.id.change_password_new_content, "abc");
		assertFalse(screen.findViewById(R.id.change_password_bottom).isEnabled());
		type(screen, R.id.change_password_new_content, "abcdef");
		assertTrue(screen.findViewById(R.id.change_password_bottom).isEnabled());
		screen.findViewById(R.id.change_password_bottom).performClick();
		// The change is a network request, so the test waits for the screen to finish before
		// reading the toast and the server record.
		Await.until(screen::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abcdef", server.users.get("1001").get("password").getAsString());
	}

	@Test
	public void changeThePasswordRefusals() {
		// The checks go in order: empty old password, wrong old password, then no network. Each
		// one must leave the stored password unchanged.
		ModifyPasswordActivity<?> screen = start(ModifyPasswordActivity.class, new Intent());
		type(screen, R.id.change_password_new_content, "abcdef");
		screen.findViewById(R.id.change_password_bottom).performClick();
		// This toast appears synchronously after the click, so the empty old password is refused
		// before any request is sent.
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.change_password_content, "wrong1");
		screen.findViewById(R.id.change_password_bottom).performClick();
		Await.until(() -> "密码错误，请重新输入".equals(prompt()));
		// The wrong old password must not change the stored password.
		assertEquals("123456", server.users.get("1001").get("password").getAsString());
		// With the server stopped, the same click now fails in transport and shows the resource
		// string `net_unconnect` as a toast.
		server.stop();
		screen.findViewById(R.id.change_password_bottom).performClick();
		Await.until(() -> screen.getString(R.string.net_unconnect).equals(ShadowToast.getTextOfLatestToast()));
		// Cancel finishes the screen at once, even after failed attempts.
		screen.findViewById(R.id.change_password_cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	// LOGIN-9
	@Test
	public void removeTheBoundWeiboAccount() {
		// `WeiboFriendActivity` reads the `type` value 1 from a Bundle under the extra "data", not
		// from a top-level extra.
		Bundle data = new Bundle();
		data.putInt("type", 1);
		WeiboFriendActivity<?> screen = start(WeiboFriendActivity.class, new Intent().putExtra("data", data));
		screen.findViewById(R.id.bt_cancel_bind).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否要取消绑定？", ((TextView) dialog.findViewById(R.id.popup_window_content)).getText().toString());
		// Dismissing the confirmation with cancel closes only the dialog and keeps the screen
		// open.
		dialog.findViewById(R.id.popup_window_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.bt_cancel_bind).performClick();
		// The second tap opens a new dialog, so the confirm button is looked up on the latest
		// dialog and not on the dismissed one.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	// LOGIN-7
	@Test
	public void accountScreenShowsTheUserAndOpensItsRows() {
		// The avatar is pointed at an image served by the stub server, so loading it at startup
		// needs no outside network.
		app.getCurrentUser().setAvatarUrl(server.imageUrl("user1001.png"));
		AccountManageActivity<?> screen = start(AccountManageActivity.class, new Intent());
		assertEquals("gogo", text(screen, R.id.tv_person_name));
		assertEquals("13800000001", text(screen, R.id.tv_account_phone));
		// No Weibo name was set on the user, so the row shows the unbound label.
		assertEquals("未绑定", text(screen, R.id.tv_account_sina_name));
		screen.findViewById(R.id.rl_edit_info).performClick();
		// The edit row starts the profile editor for a result with request code 6, and passes the
		// user id in the "data" bundle.
		ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.zalvolor.ui.acitivty.profile.PersonEditeActivity", edit.intent.getComponent().getClassName());
		assertEquals(6, edit.requestCode);
		assertEquals("1001", edit.intent.getBundleExtra("data").getString("userid"));
		screen.findViewById(R.id.rl_account_modifypwd).performClick();
		// The password and phone rows use plain `startActivity`, so these intents are read with
		// `getNextStartedActivity` and carry no request code.
		assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.rl_account_phone).performClick();
		assertEquals(PhoneBindManageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	// LOGIN-8
	@Test
	public void bindASinaWeiboAccount() {
		// The same Weibo row is tapped first with no authorization and then completed by calling
		// `onComplete` directly.
		AccountManageActivity<?> screen = start(AccountManageActivity.class, new Intent());
		// The sign-in stand-in can't authorize.
		screen.findViewById(R.id.rl_account_sinaweibo).performClick();
		Await.until(() -> "绑定失败...".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted());
		// The sign-in service completing the authorization.
		screen.onComplete(new SinaWeibo(screen), 8, new HashMap<String, Object>());
		Await.until(() -> "绑定成功...".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful bind the Weibo name label still reads the unbound text, because the
		// empty user map supplies no name.
		assertEquals("未绑定", text(screen, R.id.tv_account_sina_name));
	}

	// LOGIN-10
	@Test
	public void logOutUnbindsThePushChannel() {
		// The push `userId` "push-7" is the key the server's binding map uses, and logout must
		// remove it.
		UserSession.setPushConfig("{\"appId\":\"app\",\"channelId\":\"ch\",\"userId\":\"push-7\"}");
		java.util.Map<String, String> bound = new HashMap<String, String>();
		bound.put("gogouserid", "1001");
		// Seeds a server-side binding of push id push-7 to user 1001, so that its later removal
		// can be seen.
		server.api(CoreApi.class).pushBindings.put("push-7", bound);
		AccountManageActivity<?> screen = start(AccountManageActivity.class, new Intent());
		screen.findViewById(R.id.rl_account_logout).performClick();
		// Cancelling the logout dialog keeps the user signed in and the screen open.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_cancel).performClick();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.rl_account_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_window_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Logout leaves the saved user id as an empty string, not null.
		assertEquals("", UserSession.getUserId());
		assertFalse(app.isLoggedIn());
		// Index 0 holds the first broadcast sent during this test, which here is the logout
		// broadcast.
		assertEquals("com.zalvolor.login_out", shadowOf(app).getBroadcastIntents().get(0).getAction());
		// The unbind request runs after the screen has finished, so the test polls until the
		// binding map is empty.
		Await.until(() -> server.api(CoreApi.class).pushBindings.isEmpty());
	}

	/** The phone's address book. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static, so it is shared across tests and with `FriendJobsTest`. Each test clears it
		 * before filling it. Each entry is {display name, phone number}.
		 */
		public static final List<String[]> people = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row has four values: name, number and two zeros. Because `MatrixCursor.addRow`
			// throws when the value count differs from the column count, the caller's projection
			// must name exactly four columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] person : people) {
				cursor.addRow(new Object[] { person[0], person[1], 0, 0 });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// LOGIN-12
	@Test
	public void syncThePhoneContacts() {
		JsonObject friend = new JsonObject();
		friend.addProperty("id", 1009);
		friend.addProperty("mobile", "13900000008");
		friend.addProperty("username", "lisi");
		// Registers user 1009 with mobile 13900000008 on the server, so the second contact matches
		// an app user.
		server.users.put("1009", friend);
		// Clears the static list first, so rows left by another test don't leak into this sync.
		Contacts.people.clear();
		Contacts.people.add(new String[] { "果果", "13800000001" });
		Contacts.people.add(new String[] { "李四", "13900000008" });
		Contacts.people.add(new String[] { "公司座机", "02888886666" });
		// Registers `Contacts` under the system contacts authority, so the app's contact queries
		// reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

		PhoneBindManageActivity<?> screen = start(PhoneBindManageActivity.class, new Intent());
		// The bound phone is shown masked: "13800000001" keeps its first three and last three
		// digits, and the five middle digits become asterisks, giving "138*****001".
		assertEquals("138*****001", text(screen, R.id.tx_phone_binded));
		assertEquals(View.GONE, screen.findViewById(R.id.bt_find_friends).getVisibility());
		screen.findViewById(R.id.bt_swith_contacts).performClick();
		// Reading the contacts and uploading them happen off the main thread, so the test waits
		// until an activity has been started.
		Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent found = nextStarted();
		assertEquals("com.zalvolor.ui.acitivty.FriendsContactsListActivity", found.getComponent().getClassName());
		// The friend-contacts list is opened with `type` 1 in its data bundle.
		assertEquals(1, found.getBundleExtra("data").getInt("type"));
		assertTrue(UserSession.isContactSyncEnabled());
		assertEquals("启用成功，点击可关闭", ((Button) screen.findViewById(R.id.bt_swith_contacts)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_find_friends).getVisibility());
		// Reads the synced rows of owner 1001 ordered by phone number. Of the three contacts only
		// the two mobile numbers are stored, and the landline "02888886666" is left out.
		Cursor rows = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(
				"SELECT userAcount, userName, userId, status FROM " + DatabaseHelper.friendTable + " WHERE ownerId=? ORDER BY userAcount",
				new String[] { "1001" });
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("13800000001", rows.getString(0));
		rows.moveToNext();
		assertEquals("13900000008", rows.getString(0));
		assertEquals("李四", rows.getString(1));
		// The number matched on the server brings its user id 1009 and status 2 into the local
		// row.
		assertEquals(1009, rows.getInt(2));
		assertEquals(2, rows.getInt(3));
		rows.close();

		// A second tap switches the sync off again at once, with no request awaited.
		screen.findViewById(R.id.bt_swith_contacts).performClick();
		assertFalse(UserSession.isContactSyncEnabled());
		assertEquals("启用通讯录", ((Button) screen.findViewById(R.id.bt_swith_contacts)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.bt_find_friends).getVisibility());
	}

	@Test
	public void unreadableContactsAreReported() {
		// No contacts provider is registered in this test, so reading the address book fails. The
		// failure toast appears and sync stays disabled.
		PhoneBindManageActivity<?> screen = start(PhoneBindManageActivity.class, new Intent());
		screen.findViewById(R.id.bt_swith_contacts).performClick();
		Await.until(() -> "获取联系人失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserSession.isContactSyncEnabled());
	}
}
