/*
 * Tests the circle page, the subject and tag topic lists, joining a circle and writing a topic by
 * driving the real screens in Robolectric against a stub server. Before each test a fresh stub
 * server is started and the user is logged out, and the server is stopped after each test. A test
 * builds SocialDetailActivity or WriteTopicActivity from an intent and calls Circle.until, which
 * advances the main looper until the server's answer shows. It then reads rows, toasts, dialogs
 * and next started intents. The held CircleApi lets tests read back what the app sent: members
 * after a join, posted topics and uploads.
 */
package com.zalvolor.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.server.CircleApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WriteTopicActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.social.square.SocialDetailActivity;
import com.zalvolor.ui.acitivty.social.square.SocialInfoActivity;
import com.zalvolor.ui.widgets.PopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CIRCLE-9 circle page, CIRCLE-10 subject / tag lists and the deep link, CIRCLE-11 join, CIRCLE-12 write a topic. */
@RunWith(RobolectricTestRunner.class)
public class CirclePageJobsTest {

	/**
	 * The stub server that every screen in these tests talks to, started fresh for each test;
	 * stopping it in the middle of a test makes the next request fail, which the lost-server case
	 * relies on.
	 */
	private StubServer server;
	/**
	 * The circle API of that server, kept so assertions can read the state the app changed on it:
	 * a circle's members, the posted topics and the uploads.
	 */
	private CircleApi circles;

	@Before
	public void startServer() {
		server = AppServer.start();
		circles = server.api(CircleApi.class);
		// Every test starts logged out, whatever an earlier test stored through Circle.logIn;
		// tests that need a user log in themselves, before they build the screen that reads the
		// login.
		Circle.logOut();
	}

	@After
	public void stopServer() {
		// Stopping the server here lets the next test's start begin with a fresh stub and its
		// seeded data.
		server.stop();
	}

	/**
	 * Waits only until an adapter is set, not for a header or rows, because subject and tag lists
	 * have no header; callers then wait for the row count they expect.
	 */
	private static SocialDetailActivity<?> open(Intent intent) {
		SocialDetailActivity<?> page = Robolectric.buildActivity(SocialDetailActivity.class, intent).setup().get();
		Circle.until(() -> page.listView.getAdapter() != null);
		return page;
	}

	/**
	 * Opens a circle page as type 1 through Circle.page, which waits for the header, so
	 * header(page) can be called as soon as this returns.
	 */
	private static SocialDetailActivity<?> circle(String id, String title) {
		return Circle.page(id, title);
	}

	/**
	 * Circle.row reads the adapter including header views, so position 0 is the circle header and
	 * topic rows start at position 1.
	 */
	private static View header(SocialDetailActivity<?> page) {
		return Circle.row(page.listView, 0);
	}

	/**
	 * Returns the row's topic title with the object replacement characters that inline images
	 * leave in the text removed and the result trimmed.
	 */
	private static String title(ListView list, int position) {
		return Circle.title(list, position);
	}

	// CIRCLE-9: the header tells the circle; its topics follow, a tap opens one.
	@Test
	public void circlePageShowsHeaderAndTopics() {
		// Circle 1 is seeded with three topics and three members, which the header counts and the
		// row count below must agree with.
		SocialDetailActivity<?> page = circle("1", "成都吃货圈");
		View header = header(page);
		assertEquals("成都吃货圈", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("话题:3", ((TextView) header.findViewById(R.id.tv_topic_num)).getText().toString());
		assertEquals("圈友:3", ((TextView) header.findViewById(R.id.tv_friend_num)).getText().toString());
		assertEquals(View.VISIBLE, header.findViewById(R.id.bt_jion_so).getVisibility());
		// rows subtracts the header, so three topics here mean an adapter count of four.
		assertEquals(3, Circle.rows(page.listView));
		assertEquals("#小吃# 钟水饺打卡", title(page.listView, 1));
		// Position 1 is the first topic after the header; the started TopicDetailActivity intent
		// carries that topic as a parcelable under "socialbean" in the "data" bundle, and its id
		// is 103.
		page.listView.performItemClick(null, 1, 0);
		Intent topic = shadowOf(page).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("103", ((com.zalvolor.entities.SocialHotItemBean) topic.getBundleExtra("data").getParcelable("socialbean")).getId());
	}

	// A topic row counts the topic's own comments, not those of an article with the same id.
	@Test
	public void topicRowsCountTheirOwnComments() throws Exception {
		// One comment goes to topic 101 through the circle endpoint and one to article 103 through
		// the blog endpoint. Row 1 is topic 103 and must show 0, so the article's comment with the
		// same id is not counted. Row 3 is topic 101 and shows its one comment.
		comment("Circle/comment", "topicid", "101");
		comment("Blog/comment", "blogid", "103");
		SocialDetailActivity<?> page = circle("1", "成都吃货圈");
		assertEquals("0", ((TextView) Circle.row(page.listView, 1).findViewById(R.id.tv_social_like)).getText().toString());
		assertEquals("1", ((TextView) Circle.row(page.listView, 3).findViewById(R.id.tv_social_like)).getText().toString());
	}

	/** A comment by user 1001 on id, posted to the server replacement. */
	private void comment(String path, String idKey, String id) throws Exception {
		// Hands a request straight to the stub endpoint's handler, so the comment exists on the
		// server before the page loads, without any app screen posting it.
		StubServer.Request request = new StubServer.Request();
		request.params.put("userid", "1001");
		request.params.put(idKey, id);
		request.params.put("comment", "好");
		server.endpoint(path).handle(request);
	}

	// The list pages on: an empty next page ends it with a toast, and then no more requests go out.
	@Test
	public void circlePageEndsPagingOnAnEmptyPage() {
		SocialDetailActivity<?> page = circle("1", "成都吃货圈");
		// onRefreshEnd asks for the next page; the stub has nothing past the three topics, so the
		// first call ends in the empty-page toast.
		page.onRefreshEnd();
		Circle.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		// The second call is checked at once, with no waiting, so its different toast must come
		// without a server round trip; the row count stays at three.
		page.onRefreshEnd();
		assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
		assertEquals(3, Circle.rows(page.listView));
	}

	// A lost server keeps the list, shows the network prompt and steps the page back.
	@Test
	public void circlePageSurvivesALostServer() {
		SocialDetailActivity<?> page = circle("1", "成都吃货圈");
		// The page has loaded before the server stops, so only the next page request fails; the
		// test waits for a dialog that is showing, and the three loaded rows must still be listed.
		server.stop();
		page.onRefreshEnd();
		Circle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, Circle.rows(page.listView));
	}

	// CIRCLE-10: a subject lists its topics from every circle, with no header.
	@Test
	public void subjectListsItsTopics() {
		// Type 2 with a subject and an empty GroupId builds a subject list. It has no header view,
		// so rows count from position 0 and the title bar outside the list shows the Title extra.
		SocialDetailActivity<?> page = open(Circle.data(SocialDetailActivity.class, "Title", "周末去哪儿", "subject", "周末去哪儿", "GroupId", "", "type", 2));
		Circle.until(() -> Circle.rows(page.listView) == 2);
		assertEquals(0, page.listView.getHeaderViewsCount());
		assertEquals("周末去哪儿", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// Pinned first.
		assertEquals("龙泉山骑行约伴", title(page.listView, 0));
	}

	@Test
	public void tagLinkOpensTheTagListAndAnUnknownTagIsEmpty() {
		// A view intent whose URI carries the tag as a query parameter; setClass points it at the
		// page as the app's link handling would. The one tagged topic is at position 0, since tag
		// lists have no header.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gogotowntopic://data/?tag=小吃"));
		SocialDetailActivity<?> page = open(link.setClass(GoGoApp.getContext(), SocialDetailActivity.class));
		Circle.until(() -> Circle.rows(page.listView) == 1);
		assertEquals("#小吃# 钟水饺打卡", title(page.listView, 0));
		// A tag with no topics, opened through a "data" bundle, ends with the empty view's text
		// rather than with rows.
		SocialDetailActivity<?> none = open(Circle.data(SocialDetailActivity.class, "Title", "烧烤", "tag", "烧烤", "GroupId", "1", "type", 2));
		Circle.until(() -> ((TextView) none.findViewById(R.id.empty)).getText().toString().equals("暂无数据"));
	}

	// Header tags open the tag list of the circle; tags toggle; the info button opens the circle's info.
	@Test
	public void headerTagsAndInfoOpenTheirScreens() {
		SocialDetailActivity<?> page = circle("1", "成都吃货圈");
		View header = header(page);
		// The tags button shows the tag scroller in the header. Its layout holds three tag views,
		// and the first of them opens a tag list whose "data" bundle carries the tag and this
		// circle's GroupId.
		header.findViewById(R.id.bt_so_tags).performClick();
		assertEquals(View.VISIBLE, header.findViewById(R.id.sv_social_tags).getVisibility());
		android.widget.LinearLayout tags = (android.widget.LinearLayout) header.findViewById(R.id.ly_social_tags);
		assertEquals(3, tags.getChildCount());
		tags.getChildAt(0).performClick();
		Intent tag = shadowOf(page).getNextStartedActivity();
		assertEquals("火锅", tag.getBundleExtra("data").getString("tag"));
		assertEquals("1", tag.getBundleExtra("data").getString("GroupId"));
		// The info button starts SocialInfoActivity with the circle id as a plain string extra,
		// not in a "data" bundle.
		header.findViewById(R.id.bt_so_info).performClick();
		Intent info = shadowOf(page).getNextStartedActivity();
		assertEquals(SocialInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("1", info.getStringExtra("circleid"));
	}

	// CIRCLE-11: joining needs a login; a member then sees the publish button only.
	@Test
	public void joiningACircle() {
		// Circle 2 is one user 1001 is not a member of. Logged out, the join button starts
		// LoginActivity with the login_default action and sends no join.
		SocialDetailActivity<?> page = circle("2", "周末户外");
		header(page).findViewById(R.id.bt_jion_so).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("com.zalvolor.login_default", login.getAction());
		// After logIn the same button sends the join. The test waits for the join toast, then
		// checks that the button is gone and that the stub's member list now holds 1001.
		Circle.logIn("1001");
		header(page).findViewById(R.id.bt_jion_so).performClick();
		Circle.until(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, header(page).findViewById(R.id.bt_jion_so).getVisibility());
		assertTrue(circles.circle("2").getAsJsonArray("members").toString().contains("1001"));
		// A member is known as one on the next visit.
		SocialDetailActivity<?> again = circle("2", "周末户外");
		assertEquals(View.GONE, header(again).findViewById(R.id.bt_jion_so).getVisibility());
	}

	// CIRCLE-12: a non-member is asked to join first; the join then opens the writer.
	@Test
	public void publishingAsksANonMemberToJoin() {
		// Logging in before the page is built makes it a logged-in non-member's page, so
		// publishing brings up the join question instead of the login screen.
		Circle.logIn("1001");
		SocialDetailActivity<?> page = circle("2", "周末户外");
		header(page).findViewById(R.id.bt_publish_topic).performClick();
		PopupDialog ask = (PopupDialog) ShadowDialog.getLatestDialog();
		assertEquals("只有加入圈子才能发表帖子，是否加入？\n",
				((TextView) ask.findViewById(R.id.popup_window_content)).getText().toString());
		// Confirming the popup sends the join; after the join toast the writer is started with
		// this circle's GroupId in its "data" bundle.
		ask.findViewById(R.id.popup_window_confirm).performClick();
		Circle.until(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent write = shadowOf(page).getNextStartedActivity();
		assertEquals(WriteTopicActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("2", write.getBundleExtra("data").getString("GroupId"));
	}

	/**
	 * Writes a 20×20 PNG into the cache directory, so the gallery result points at a real file the
	 * writer can read and upload.
	 */
	private static File picture() throws Exception {
		File file = new File(GoGoApp.getContext().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Picks a photo through the writer's own gallery choice. */
	private static void pickPhoto(WriteTopicActivity writer) throws Exception {
		// Storage is set to mounted before the photo button is clicked. Item 1 of the resulting
		// dialog is the gallery choice, and its started intent is answered with RESULT_OK and a
		// one-path list under "data".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		writer.findViewById(R.id.bt_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(writer).getNextStartedActivity();
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(picture().getPath());
		shadowOf(writer).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", photos));
	}

	// CIRCLE-12: a member's topic with a photo, a tag and a subject is posted and then listed.
	@Test
	public void writtenTopicIsListedInItsCircle() throws Exception {
		Circle.logIn("1001");
		SocialDetailActivity<?> page = circle("1", "成都吃货圈");
		header(page).findViewById(R.id.bt_publish_topic).performClick();
		Intent write = shadowOf(page).getNextStartedActivity();
		// The writer is built from the very intent the page started, so it gets the circle's
		// GroupId as the app would pass it.
		WriteTopicActivity writer = Robolectric.buildActivity(WriteTopicActivity.class, write).setup().get();
		((EditText) writer.findViewById(R.id.ed_share_title)).setText("宽窄巷子的三大炮");
		EditText content = (EditText) writer.findViewById(R.id.ed_share_content);
		content.setText("现打现卖：");
		// The cursor goes to the end so the photo marker is inserted after the text, giving the
		// exact content checked just below.
		content.setSelection(content.length());
		pickPhoto(writer);
		assertEquals("现打现卖：<图片1>", ((EditText) writer.findViewById(R.id.ed_share_content)).getText().toString());
		// The topic-relation button returns a tag and the tips button returns a subject. Only the
		// subject is shown in tv_topic, wrapped in '#'. The posted JSON below carries the tag in
		// "tags" and the subject in "subject".
		writer.findViewById(R.id.bt_relation_topic).performClick();
		shadowOf(writer).receiveResult(shadowOf(writer).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "小吃"));
		writer.findViewById(R.id.bt_relation_tips).performClick();
		shadowOf(writer).receiveResult(shadowOf(writer).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "成都小吃"));
		assertEquals("#成都小吃#", ((TextView) writer.findViewById(R.id.tv_topic)).getText().toString());
		// Send uploads the photo and posts the topic. The posted content has its marker replaced
		// by an img tag whose src ends in an upload file name with a number, and the writer
		// finishes with RESULT_OK.
		writer.findViewById(R.id.bt_send).performClick();
		Circle.until(() -> "话题发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
		JsonObject posted = circles.topics.get(0);
		assertEquals("宽窄巷子的三大炮", posted.get("title").getAsString());
		assertTrue(posted.get("content").getAsString().matches("现打现卖：<img src=\"[^\"]*upload\\d+\\.jpg\"/>"));
		assertEquals("成都小吃", posted.get("subject").getAsString());
		assertEquals("[\"小吃\"]", posted.get("tags").toString());
		// Back on the circle page the list reloads with the new topic first.
		shadowOf(page).receiveResult(write, Activity.RESULT_OK, null);
		Circle.until(() -> Circle.rows(page.listView) == 4);
		assertEquals("宽窄巷子的三大炮", title(page.listView, 1));
	}

	// The writer's checks: title, its length, content; a removed marker drops its photo.
	@Test
	public void writerChecksItsFields() throws Exception {
		Circle.logIn("1001");
		// Built directly with only GroupId "1". The checks run in order: empty title, then title
		// length, then empty content, each stopping the send with its own toast.
		WriteTopicActivity writer = Robolectric.buildActivity(WriteTopicActivity.class,
				Circle.data(WriteTopicActivity.class, "GroupId", "1")).setup().get();
		EditText title = (EditText) writer.findViewById(R.id.ed_share_title);
		EditText content = (EditText) writer.findViewById(R.id.ed_share_content);
		writer.findViewById(R.id.bt_send).performClick();
		assertEquals("话题标题不能为空！", ShadowToast.getTextOfLatestToast());
		title.setText("这是一个非常非常非常非常非常非常非常非常长的标题啊");
		writer.findViewById(R.id.bt_send).performClick();
		assertEquals("话题标题最多44个字符！", ShadowToast.getTextOfLatestToast());
		title.setText("短标题");
		writer.findViewById(R.id.bt_send).performClick();
		assertEquals("话题内容不能为空！", ShadowToast.getTextOfLatestToast());
		// Picking a photo adds its marker to the content, and setText then replaces the whole
		// content. The marker is gone, so the post has plain content and the stub records no
		// upload.
		pickPhoto(writer);
		content.setText("没有图片了");
		writer.findViewById(R.id.bt_send).performClick();
		Circle.until(() -> "话题发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没有图片了", circles.topics.get(0).get("content").getAsString());
		assertTrue(server.api(com.zalvolor.server.CircleApi.class).uploads.isEmpty());
	}
}
