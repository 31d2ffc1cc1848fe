/*
 * Robolectric tests that drive the topic detail screen against a stub server started for each
 * test, and check both what the screen shows or starts and what the server holds afterwards. Each
 * test builds the screen through open, which packs a topic bean and waits until the circle name
 * appears, then clicks views or calls the page's script bridge. Login is reset to guest before
 * each test, so actions that need a user first start the login screen and succeed only after
 * Circle.logIn.
 */
package com.zalvolor.circle;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.server.CircleApi;
import com.zalvolor.server.ProfileBApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.TopicEditeActivity;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.acitivty.list.TopicDetailFragment;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CIRCLE-16 read a topic, CIRCLE-17 like, CIRCLE-18 comments, CIRCLE-19 the actions menu. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

	private StubServer server;
	/**
	 * Handle on the stub server's circle endpoints, used to read back stored topics, likes and
	 * sign-ups after the screen acts.
	 */
	private CircleApi circles;

	@Before
	public void startServer() {
		server = AppServer.start();
		circles = server.api(CircleApi.class);
		// Every test starts as a guest; the like, comment and sign-up tests rely on that first
		// attempt being refused.
		Circle.logOut();
	}

	@After
	public void stopServer() {
		// Stopping here keeps one test's server state out of the next, since startServer starts
		// another before each test.
		server.stop();
	}

	/** Opens a topic as a list row does: id, author, circle. */
	private static TopicDetailActivity open(String id, String author) {
		// Only id and author are set; the circle name shown later comes from the server's reply.
		SocialHotItemBean bean = new SocialHotItemBean();
		bean.setId(id);
		bean.setUserId(author);
		Bundle data = new Bundle();
		// The bean travels as the parcelable "socialbean" inside a bundle stored under "data", the
		// same nesting the bridge test checks for its topic route.
		data.putParcelable("socialbean", bean);
		Intent intent = new Intent(GoGoApp.getContext(), TopicDetailActivity.class).putExtra("data", data);
		// setup runs the activity through create, start and resume, so loading has begun when get
		// returns.
		TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		// A filled circle name marks the topic as loaded, so callers can click and assert as soon
		// as open returns.
		Circle.until(() -> ((TextView) topic.findViewById(R.id.topic_from)).getText().length() > 0);
		return topic;
	}

	// CIRCLE-16: the topic's page loads in the web view, with its circle named.
	@Test
	public void readingATopicLoadsItsPage() {
		TopicDetailActivity topic = open("101", "1001");
		assertEquals("成都吃货圈", ((TextView) topic.findViewById(R.id.topic_from)).getText().toString());
		// The page URL carries the topic id and a from=app marker; the copied link in
		// othersCopyTheLinkAndReport has no marker.
		assertEquals(server.baseUrl() + "Circle/topicpage?id=101&from=app", shadowOf(TopicDetailFragment.webView).getLastLoadedUrl());
		// Reading the view count back from the stub server confirms that opening the topic was
		// recorded there.
		assertEquals(121, circles.topic("101").get("view_num").getAsInt());
	}

	@Test
	public void aDeletedTopicShowsTheErrorState() {
		SocialHotItemBean bean = new SocialHotItemBean();
		// No topic with this id is on the stub server and no author is set, so the load fails and
		// the error message shows; open is not used because it waits for a circle name.
		bean.setId("999");
		Bundle data = new Bundle();
		data.putParcelable("socialbean", bean);
		TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
				new Intent(GoGoApp.getContext(), TopicDetailActivity.class).putExtra("data", data)).setup().get();
		TextView message = (TextView) topic.findViewById(R.id.tv_message);
		Circle.until(() -> message.getText().toString().equals("网络不给力，请稍后重试"));
	}

	// A page's sign-up button goes through the login gate, then signs the user up once.
	@Test
	public void pageSignUpNeedsALoginAndCountsOnce() {
		TopicDetailActivity topic = open("201", "2001");
		// The bridge the page's scripts call is fetched from the web view by its registered name,
		// so these calls take the same path as a tap inside the page.
		JavascriptInterface page = (JavascriptInterface) shadowOf(TopicDetailFragment.webView).getJavascriptInterface("MobileJavascriptInterface");
		// As a guest the sign-up is not sent; the next started screen is the login screen.
		page.IntentSignupActivityInterface("7");
		assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
		Circle.logIn("1001");
		page.IntentSignupActivityInterface("7");
		Circle.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		// A second sign-up for the same activity gets the already-signed-up toast, and the server
		// keeps one entry for "7".
		page.IntentSignupActivityInterface("7");
		Circle.until(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, circles.signups.get("7").size());
	}

	// CIRCLE-17: like, then take it back, and share; a guest is sent to log in.
	@Test
	public void likingAndUnliking() {
		TopicDetailActivity topic = open("101", "1001");
		// The first click, as a guest, starts the login screen instead of sending a like.
		topic.findViewById(R.id.bt_everyday_like).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
		Circle.logIn("1001");
		topic.findViewById(R.id.bt_everyday_like).performClick();
		Circle.until(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(circles.topic("101").getAsJsonArray("likes").toString().contains("1001"));
		topic.findViewById(R.id.bt_everyday_like).performClick();
		Circle.until(() -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the unlike only the other user's like remains, so both the like and its removal
		// reached the server.
		assertEquals("[\"2001\"]", circles.topic("101").getAsJsonArray("likes").toString());
		// Share offers the platforms.
		topic.findViewById(R.id.bt_everyday_share).performClick();
		// Share opens a dialog of platforms instead of starting a screen.
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	// CIRCLE-18: the comment list opens once; writing a comment needs a login.
	@Test
	public void commentsOpenTheListAndTheWriter() {
		TopicDetailActivity topic = open("101", "1001");
		topic.findViewById(R.id.iv_button_menu_comment).performClick();
		// The list gets the topic id as the plain string extra "bean" and type 2; the bridge's
		// comment route uses type 3.
		Intent list = shadowOf(topic).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("101", list.getStringExtra("bean"));
		assertEquals(2, list.getIntExtra("type", 0));
		// No second started screen, so the click opened the list once.
		assertEquals(null, shadowOf(topic).getNextStartedActivity());
		topic.findViewById(R.id.bt_everyday_comment).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
		Circle.logIn("1001");
		// Once logged in, the writer opens with the topic's text as "topicdes" and type 2 inside
		// the "data" bundle.
		topic.findViewById(R.id.bt_everyday_comment).performClick();
		Intent write = shadowOf(topic).getNextStartedActivity();
		assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("春熙路这家串串太好吃了", write.getBundleExtra("data").getString("topicdes"));
		assertEquals(2, write.getBundleExtra("data").getInt("type"));
	}

	// CIRCLE-19: "more" opens the actions; the author deletes the topic, which leaves its circle.
	@Test
	public void authorDeletesTopicFromTheMenu() {
		// Logging in before open makes the current user 1001 match the author given to open when
		// the menu is checked.
		Circle.logIn("1001");
		TopicDetailActivity topic = open("101", "1001");
		topic.findViewById(R.id.bt_more).performClick();
		assertEquals(View.VISIBLE, topic.findViewById(R.id.right_menu_frame).getVisibility());
		// ly_handle is visible for the author here and gone for another user's topic below.
		assertEquals(View.VISIBLE, topic.findViewById(R.id.ly_handle).getVisibility());
		topic.findViewById(R.id.rl_menu_delete).performClick();
		// The neutral button of the confirmation dialog is the one that confirms the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
		Circle.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(topic.isFinishing());
		// The finished screen returns the deleted id to its caller in the result intent.
		assertEquals("101", shadowOf(topic).getResultIntent().getStringExtra("id"));
		// The stub server returns null for a topic it no longer holds.
		assertEquals(null, circles.topic("101"));
		SocialDetailActivity<?> page = Circle.page("1", "成都吃货圈");
		// The circle now lists two rows; the editing test sees three with this topic present.
		Circle.until(() -> Circle.rows(page.listView) == 2);
	}

	// Others see only copy and report; copy puts the page link on the clipboard, report is stored.
	@Test
	public void othersCopyTheLinkAndReport() {
		Circle.logIn("1001");
		TopicDetailActivity topic = open("102", "2001");
		// User 1001 is not this topic's author, so the author actions are hidden.
		assertEquals(View.GONE, topic.findViewById(R.id.ly_handle).getVisibility());
		topic.findViewById(R.id.rl_menu_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) topic.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied link has the topic id but, unlike the loaded page URL, no from=app marker.
		assertEquals(server.baseUrl() + "Circle/topicpage?id=102", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("成功复制到粘贴板", ShadowToast.getTextOfLatestToast());
		topic.findViewById(R.id.rl_menu_danger).performClick();
		// Picking the first reason files a feedback of type "3" whose relationid is the topic id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Circle.until(() -> !server.api(ProfileBApi.class).feedbacks.isEmpty());
		assertEquals("102", server.api(ProfileBApi.class).feedbacks.get(0).get("relationid"));
		assertEquals("3", server.api(ProfileBApi.class).feedbacks.get(0).get("type"));
	}

	// The author's edit opens the editor for this topic.
	@Test
	public void authorEditOpensTheEditor() {
		Circle.logIn("1001");
		TopicDetailActivity topic = open("101", "1001");
		topic.findViewById(R.id.rl_menu_edit).performClick();
		// The editor gets the topic id as the plain string extra "topicid", the same extra the
		// writing tests launch it with.
		Intent edit = shadowOf(topic).getNextStartedActivity();
		assertEquals(TopicEditeActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("101", edit.getStringExtra("topicid"));
	}
}
