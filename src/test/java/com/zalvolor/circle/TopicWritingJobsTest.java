/*
 * Robolectric tests for the screens that write and edit topics: the tag picker, the subject picker
 * and the topic editor, each run against a stub server started per test. Pickers are launched
 * through withData or with no extras and judged by the result they set and whether they finish.
 * The editor is launched by topic id and checked through the editor views it builds in
 * ly_commentlist. logIn sets the user in both the stored session and the app's current user, and
 * the link test switches user midway to show that a topic's author may save it and another user
 * may not.
 */
package com.zalvolor.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.server.CircleApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.TopicEditeActivity;
import com.zalvolor.ui.acitivty.TopicRelationActivity;
import com.zalvolor.ui.acitivty.TopicTipsActivity;
import com.zalvolor.ui.widgets.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CIRCLE-14 pick a tag, CIRCLE-15 pick or type a subject, CIRCLE-20 edit one's own topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicWritingJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void logIn(String userId) {
		// The id goes into the stored session and onto the in-memory current user, with login
		// state 1, so both agree.
		UserSession.saveUserId(userId);
		GoGoApp.getInstance().getCurrentUser().setUserId(userId);
		GoGoApp.getInstance().getCurrentUser().setLoginState(1);
	}

	static Intent withData(Class<?> screen, String key, String value) {
		// Wraps one string under the given key in a bundle stored as the "data" extra, the shape
		// the tag picker reads its GroupId from.
		Bundle data = new Bundle();
		data.putString(key, value);
		return new Intent(GoGoApp.getContext(), screen).putExtra("data", data);
	}

	// CIRCLE-14: the circle's tags show as chips; a tap returns the tag.
	@Test
	public void tagPickerReturnsTheTappedTag() {
		Activity tips = Robolectric.buildActivity(TopicTipsActivity.class, withData(TopicTipsActivity.class, "GroupId", "1")).setup().get();
		FlowLayout tags = (FlowLayout) tips.findViewById(R.id.fl_tags);
		// Circle 1 has three tags on the stub server; the wait ends once all three chips are
		// added.
		Await.until(() -> tags.getChildCount() == 3);
		// Each tag is put first, so the last one comes first.
		assertEquals("甜品", ((TextView) tags.getChildAt(0)).getText().toString());
		// Tapping the third chip, the server's first tag, sets RESULT_OK with the tag text under
		// "data" and finishes.
		tags.getChildAt(2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(tips).getResultCode());
		assertEquals("火锅", shadowOf(tips).getResultIntent().getStringExtra("data"));
		assertTrue(tips.isFinishing());
	}

	@Test
	public void tagPickerToastsAnUnknownCircleAndALostServer() {
		// Circle 99 is unknown to the server, so the tag load is refused with a toast.
		Robolectric.buildActivity(TopicTipsActivity.class, withData(TopicTipsActivity.class, "GroupId", "99")).setup();
		Await.until(() -> "标签获取失败".equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped the request itself fails, which gives a network toast, not the
		// refusal toast above.
		server.stop();
		Robolectric.buildActivity(TopicTipsActivity.class, withData(TopicTipsActivity.class, "GroupId", "1")).setup();
		Await.until(() -> "获取失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}

	// CIRCLE-15: typing searches the subjects; a tapped one is returned.
	@Test
	public void subjectPickerSearchesAndReturnsThePick() {
		TopicRelationActivity<?> relation = Robolectric.buildActivity(TopicRelationActivity.class).setup().get();
		ListView list = (ListView) relation.findViewById(R.id.mListView);
		((EditText) relation.findViewById(R.id.ed_share_title)).setText("周末");
		// Typing into the field starts the search; one subject matches the typed text.
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// Rows wrap the subject in # marks, but the result carries the bare subject.
		assertEquals("#周末去哪儿#", ((TextView) row).getText().toString());
		list.performItemClick(row, 0, 0);
		assertEquals("周末去哪儿", shadowOf(relation).getResultIntent().getStringExtra("data"));
		assertTrue(relation.isFinishing());
	}

	@Test
	public void subjectPickerRefusesBlankAndTakesTypedText() {
		TopicRelationActivity<?> relation = Robolectric.buildActivity(TopicRelationActivity.class).setup().get();
		// Sending with nothing typed toasts and leaves the picker open.
		relation.findViewById(R.id.bt_send).performClick();
		assertEquals("话题内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(!relation.isFinishing());
		((EditText) relation.findViewById(R.id.ed_share_title)).setText(" 新话题 ");
		relation.findViewById(R.id.bt_send).performClick();
		// Typed text is trimmed before it is returned.
		assertEquals("新话题", shadowOf(relation).getResultIntent().getStringExtra("data"));
	}

	private TopicEditeActivity<?> editor(String topicId) {
		// The editor gets only "topicid" and fills ly_commentlist itself, so this waits until at
		// least one editor view exists.
		Intent intent = new Intent(GoGoApp.getContext(), TopicEditeActivity.class).putExtra("topicid", topicId);
		TopicEditeActivity<?> edit = Robolectric.buildActivity(TopicEditeActivity.class, intent).setup().get();
		LinearLayout editors = (LinearLayout) edit.findViewById(R.id.ly_commentlist);
		Await.until(() -> editors.getChildCount() > 0);
		return edit;
	}

	// CIRCLE-20: the topic's title and pieces come as editors; the save posts the rebuilt HTML.
	@Test
	public void editingOwnTopicSavesTitleAndPieces() {
		logIn("1001");
		TopicEditeActivity<?> edit = editor("101");
		LinearLayout editors = (LinearLayout) edit.findViewById(R.id.ly_commentlist);
		// label, title, label, bold, text, image, text
		assertEquals(7, editors.getChildCount());
		// Child 1 is the title editor; children 3, 4 and 5 are the bold, text and image pieces,
		// following the layout listed above.
		assertEquals("春熙路这家串串太好吃了", ((EditText) editors.getChildAt(1)).getText().toString());
		((EditText) editors.getChildAt(1)).setText("春熙路串串");
		((EditText) editors.getChildAt(3)).setText("必吃");
		// Clearing the image piece drops it from the saved content, leaving only the bold and text
		// pieces.
		editors.getChildAt(5).findViewById(R.id.iv_edite_clear).performClick();
		edit.findViewById(R.id.bt_edite).performClick();
		Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(edit.isFinishing());
		com.google.gson.JsonObject topic = server.api(CircleApi.class).topic("101");
		assertEquals("春熙路串串", topic.get("title").getAsString());
		// The bold editor's new text is rebuilt inside b tags, followed by the unchanged text
		// piece.
		assertEquals("<b>必吃</b>九宫格锅底，人均六十。", topic.get("content").getAsString());
		// The circle lists the new title.
		com.zalvolor.ui.acitivty.social.square.SocialDetailActivity<?> page = Circle.page("1", "成都吃货圈");
		// The circle lists three rows, and the third carries the new title.
		Circle.until(() -> Circle.rows(page.listView) == 3);
		assertEquals("春熙路串串", Circle.title(page.listView, 3));
	}

	// A link edit keeps its new address.
	@Test
	public void linkEditIsSavedAndOthersTopicIsRefused() {
		logIn("1001");
		// Topic 102 belongs to user 2001, so user 1001's save is refused with a toast.
		TopicEditeActivity<?> edit = editor("102");
		LinearLayout editors = (LinearLayout) edit.findViewById(R.id.ly_commentlist);
		((EditText) editors.getChildAt(4)).setText("http://example.com/new");
		edit.findViewById(R.id.bt_edite).performClick();
		Await.until(() -> "无权修改该话题".equals(ShadowToast.getTextOfLatestToast()));
		logIn("2001");
		// A fresh editor is built after the user switch; child 4 is the link piece.
		edit = editor("102");
		editors = (LinearLayout) edit.findViewById(R.id.ly_commentlist);
		((EditText) editors.getChildAt(4)).setText("http://example.com/new");
		edit.findViewById(R.id.bt_edite).performClick();
		Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the href changes; the link text and the text around it are kept.
		assertEquals("最近想吃芒果班戟，<a href=\"http://example.com/new\">春熙路</a>附近有吗？",
				server.api(CircleApi.class).topic("102").get("content").getAsString());
	}
}
