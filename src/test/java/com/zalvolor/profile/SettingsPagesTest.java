/*
 * Robolectric tests of the feedback, privacy, about and message-setting pages, each opened
 * directly with an empty intent. Before each test a StubServer is started and the current user is
 * set by hand to id 1001, named gogo, with visitor scope "all"; the feedback and privacy tests
 * read what that server recorded. The message test checks the switches against the flags
 * UserSession reads.
 */
package com.zalvolor.profile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.ProfileBApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.AboutActivity;
import com.zalvolor.ui.acitivty.FeedBackActivity;
import com.zalvolor.ui.acitivty.SettingMessageActivity;
import com.zalvolor.ui.acitivty.SettingPrivacyActivity;
import com.zalvolor.ui.widgets.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-17 to PROFILE-20: the pages the settings screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

	private StubServer server;
	/**
	 * The same app singleton holds the current user that logIn seeds and that the privacy tests
	 * read back afterwards.
	 */
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void logIn() {
		server = AppServer.start();
		UserSession.saveUserId("1001");
		UserBean user = app.getCurrentUser();
		user.setUserId("1001");
		user.setName("gogo");
		// "all" is the scope the privacy page must show as checked, and must keep when the server
		// refuses a change.
		user.setVisitorScope("all");
		user.setLoginState(1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// PROFILE-18
	@Test
	public void sendFeedback() {
		FeedBackActivity<?> screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
		// Send stays disabled while there is no content.
		assertFalse(screen.findViewById(R.id.bt_feedapplay).isEnabled());
		((EditText) screen.findViewById(R.id.ed_content)).setText("希望增加夜间模式");
		((EditText) screen.findViewById(R.id.ed_email)).setText("gogo@example.com");
		screen.findViewById(R.id.bt_feedapplay).performClick();
		Await.until(screen::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The ProfileBApi stub records each feedback form; the first must carry the content, the
		// session's user id and type "6".
		Map<String, String> sent = server.api(ProfileBApi.class).feedbacks.get(0);
		assertEquals("希望增加夜间模式", sent.get("content"));
		assertEquals("1001", sent.get("userid"));
		assertEquals("6", sent.get("type"));
	}

	@Test
	public void feedbackRefusedOrUnsent() {
		FeedBackActivity<?> screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
		((EditText) screen.findViewById(R.id.ed_content)).setText("   ");
		// Whitespace-only content still leaves send disabled, and the click that follows records
		// nothing.
		assertFalse(screen.findViewById(R.id.bt_feedapplay).isEnabled());
		screen.findViewById(R.id.bt_feedapplay).performClick();
		assertTrue(server.api(ProfileBApi.class).feedbacks.isEmpty());
		((EditText) screen.findViewById(R.id.ed_content)).setText("好用");
		// With the server stopped the send fails: the test waits for the net_unconnect toast and
		// the page stays open for another try.
		server.stop();
		screen.findViewById(R.id.bt_feedapplay).performClick();
		Await.until(() -> screen.getString(R.string.net_unconnect).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}

	// PROFILE-20
	@Test
	public void chooseWhoSeesTheFeed() {
		SettingPrivacyActivity<?> screen = Robolectric.buildActivity(SettingPrivacyActivity.class, new Intent()).setup().get();
		assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.rb_all)).isChecked());
		screen.findViewById(R.id.rb_friend).performClick();
		// The local user's scope changes asynchronously, so the test waits for it before checking
		// that the server's record for 1001 says "friends" too.
		Await.until(() -> "friends".equals(app.getCurrentUser().getVisitorScope()));
		assertEquals("friends", server.users.get("1001").get("visitor").getAsString());
	}

	@Test
	public void privacyRefusedKeepsTheSetting() {
		// The session now names user 9999, and the change made under this id is refused, so the
		// failure toast appears and the local scope stays "all".
		UserSession.saveUserId("9999");
		SettingPrivacyActivity<?> screen = Robolectric.buildActivity(SettingPrivacyActivity.class, new Intent()).setup().get();
		screen.findViewById(R.id.rb_self).performClick();
		Await.until(() -> "权限设置失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("all", app.getCurrentUser().getVisitorScope());
	}

	// PROFILE-17
	@Test
	public void aboutShowsTheVersionAndOpensTheLinks() {
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
		assertEquals("v1.0", ((TextView) screen.findViewById(R.id.tx_appversion)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.ly_server).getVisibility());
		screen.findViewById(R.id.tx_weburl2).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The link row opens a view intent whose URL is the link's own displayed text.
		assertEquals(((TextView) screen.findViewById(R.id.tx_weburl2)).getText().toString(), web.getDataString());
		screen.findViewById(R.id.ly_sinaurl).performClick();
		assertEquals("http://weibo.com/example", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	// PROFILE-19: a switch on turns that kind of push message off (the push notifier reads it through UserSession)
	@Test
	public void messageSwitchesTurnPushKindsOff() {
		// The preference is stored false before the page opens, yet the comment switch shows
		// checked: a switch that is on means that kind of push is off.
		PreferenceUtil.put(app, "enable_commentmsg", false);
		SettingMessageActivity screen = Robolectric.buildActivity(SettingMessageActivity.class, new Intent()).setup().get();
		assertTrue(((Switch) screen.findViewById(R.id.switch_commment)).isChecked());
		assertFalse(((Switch) screen.findViewById(R.id.switch_system)).isChecked());
		((Switch) screen.findViewById(R.id.switch_system)).setChecked(true);
		((Switch) screen.findViewById(R.id.switch_commment)).setChecked(false);
		// After system is switched on and comment off, the flags read back inverted, and private
		// messages, untouched, stay enabled.
		assertFalse(UserSession.isSystemMsgEnabled());
		assertTrue(UserSession.isCommentMsgEnabled());
		assertTrue(UserSession.isPrivateMsgEnabled());
	}
}
