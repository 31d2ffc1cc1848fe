package com.zalvolor.everyday;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.app.AlertDialog;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.server.EverydayApi;
import com.zalvolor.server.ProfileBApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.AbstractWriteActivity;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.WriteCommentActivity;
import com.zalvolor.ui.widgets.pullrefresh.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EVERYDAY-14 comment list, 15 praise, 16 reply, 17 report, 18 write a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	private StubServer server;
	private EverydayApi api;

	@Before
	public void startServer() {
		server = AppServer.start();
		api = server.api(EverydayApi.class);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void logIn(String userId) {
		UserSession.saveUserId(userId);
		GoGoApp.getInstance().getCurrentUser().setUserId(userId);
		GoGoApp.getInstance().getCurrentUser().setLoginState(1);
	}

	static WriteCommentActivity writer(String id, int type) {
		Bundle data = new Bundle();
		data.putString("id", id);
		data.putInt("type", type);
		Intent intent = new Intent(GoGoApp.getContext(), WriteCommentActivity.class).putExtra("data", data);
		return Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().visible().get();
	}

	static ListView commentList(String id, int type) {
		Intent intent = new Intent(GoGoApp.getContext(), CommentListActivity.class).putExtra("bean", id).putExtra("type", type);
		CommentListActivity<?> list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().visible().get();
		Await.until(() -> list.findViewById(R.id.listView) != null);
		later();
		return ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
	}

	/** Runs what the screens post with a delay (auto refresh after 500 ms, refresh after 200 ms). */
	static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	// EVERYDAY-18 then 14: a comment written on an article is stored and listed, also after a rotation.
	@Test
	public void writtenCommentIsListed() {
		logIn("1001");
		WriteCommentActivity writer = writer("101", 1);
		((EditText) writer.findViewById(R.id.ed_content)).setText("好文章");
		writer.findViewById(R.id.bt_send).performClick();
		Await.until(writer::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("好文章", api.comments.get(0).get("content").getAsString());

		ListView list = commentList("101", 1);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("好文章", ((TextView) row.findViewById(R.id.tx_comcontent)).getText().toString());

		Intent intent = new Intent(GoGoApp.getContext(), CommentListActivity.class).putExtra("bean", "101").putExtra("type", 1);
		CommentListActivity<?> turned = Robolectric.buildActivity(CommentListActivity.class, intent).setup().recreate().get();
		later();
		ListView again = ((PullToRefreshListView) turned.findViewById(R.id.listView)).getRefreshableView();
		Await.until(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
	}

	// EVERYDAY-18: a send with nothing to say is refused; a second photo is refused.
	@Test
	public void emptyCommentAndSecondPhotoAreRefused() {
		logIn("1001");
		WriteCommentActivity writer = writer("101", 1);
		writer.findViewById(R.id.bt_send).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(api.comments.isEmpty());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		writer.findViewById(R.id.bt_addnew_photo).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent gallery = shadowOf(writer).getNextStartedActivity();
		java.util.ArrayList<String> picked = new java.util.ArrayList<String>(java.util.Arrays.asList("/sdcard/a.jpg"));
		shadowOf(writer).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
		writer.findViewById(R.id.bt_addnew_photo).performClick();
		assertEquals("只能选取一张图片", ShadowToast.getTextOfLatestToast());
	}

	/** Holds the record button for millis, as a finger does. */
	private static void hold(WriteCommentActivity writer, long millis) throws InterruptedException {
		View record = writer.findViewById(R.id.voice_record_btn);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(millis);
		record.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
		// The record timer ticks every 200 ms: its last tick sees the release before the next touch.
		Thread.sleep(300);
	}

	// EVERYDAY-18: a held clip shows in the editor with its length and its delete button, which
	// takes it away; the clip sent is listed with its own length.
	@Test
	public void voiceClipIsShownDeletedAndSentWithItsLength() throws Exception {
		logIn("1001");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		WriteCommentActivity writer = writer("101", 1);
		writer.findViewById(R.id.bt_voice).performClick();
		hold(writer, 3500);
		View clip = writer.findViewById(R.id.voice_display_voice_layout);
		assertTrue(clip.isShown());
		assertEquals("3″", ((TextView) writer.findViewById(R.id.voice_display_voice_time)).getText().toString());
		assertTrue(writer.findViewById(R.id.iv_delete_record).isShown());
		writer.findViewById(R.id.iv_delete_record).performClick();
		assertFalse(clip.isShown());

		writer.findViewById(R.id.bt_voice).performClick();
		hold(writer, 2500);
		// What the microphone recorded: the JVM's media recorder writes no file.
		java.lang.reflect.Field path = AbstractWriteActivity.class.getDeclaredField("recordPath");
		path.setAccessible(true);
		java.nio.file.Files.write(java.nio.file.Paths.get((String) path.get(writer)), new byte[] { 1, 2, 3 });
		writer.findViewById(R.id.bt_send).performClick();
		Await.until(writer::isFinishing);
		ListView list = commentList("101", 1);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2秒", ((TextView) row.findViewById(R.id.tx_vodio_length)).getText().toString());
	}

	/** A comment by user 1002 on article 101, posted to the server replacement. */
	private String seedComment(String text) throws Exception {
		StubServer.Request request = new StubServer.Request();
		request.params.put("userid", "1002");
		request.params.put("blogid", "101");
		request.params.put("comment", text);
		server.endpoint("Blog/comment").handle(request);
		return api.comments.get(0).get("id").getAsString();
	}

	/** Opens the row's menu and taps one of its entries. */
	private static void tapMenu(ListView list, int position, int entry) {
		list.getAdapter().getView(position, null, list).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(entry).performClick();
	}

	// EVERYDAY-15: a praise reaches the server once and the row counts it; the row tells the
	// comment's age.
	@Test
	public void praiseCountsOnce() throws Exception {
		logIn("1001");
		String id = seedComment("第一");
		api.comments.get(0).addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new java.util.Date(System.currentTimeMillis() - 2 * 3600 * 1000 - 60000)));
		ListView list = commentList("101", 1);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("2小时前", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_comdate)).getText().toString());
		tapMenu(list, 0, R.id.lin_agree);
		Await.until(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, api.comments.get(0).getAsJsonArray("praises").size());
		later();
		Await.until(() -> "1".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tx_praise_count)).getText().toString()));
		assertEquals(id, api.comments.get(0).get("id").getAsString());
	}

	// EVERYDAY-16: a reply names the comment it answers and shows above it in the list.
	@Test
	public void replyQuotesTheComment() throws Exception {
		logIn("1001");
		String id = seedComment("第一");
		ListView list = commentList("101", 1);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		tapMenu(list, 0, R.id.lin_relpay);
		Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WriteCommentActivity writer = Robolectric.buildActivity(WriteCommentActivity.class, reply).setup().get();
		((EditText) writer.findViewById(R.id.ed_content)).setText("同意");
		writer.findViewById(R.id.bt_send).performClick();
		Await.until(writer::isFinishing);
		assertEquals(id, api.comments.get(0).get("pid").getAsString());
		Await.until(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("同意", ((TextView) row.findViewById(R.id.tx_comcontent_reply)).getText().toString());
	}

	// EVERYDAY-17: a report sends the chosen reason for the comment.
	@Test
	public void reportSendsTheChosenReason() throws Exception {
		logIn("1001");
		String id = seedComment("广告");
		ListView list = commentList("101", 1);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		tapMenu(list, 0, R.id.lin_danger);
		AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(reasons).clickOnItem(1);
		Await.until(() -> "感谢你的举报，我们会重点审查".equals(ShadowToast.getTextOfLatestToast()));
		java.util.Map<String, String> report = server.api(ProfileBApi.class).feedbacks.get(0);
		assertEquals(id, report.get("relationid"));
		assertEquals("广告骚扰", report.get("content"));
	}

	// EVERYDAY-15 and 17: a praise or a report that gets no reply (the server has gone away after
	// the list loaded) tells the user it failed.
	@Test
	public void praiseAndReportWithoutReplyFail() throws Exception {
		logIn("1001");
		seedComment("广告");
		ListView list = commentList("101", 1);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		server.stop();
		tapMenu(list, 0, R.id.lin_agree);
		Await.until(() -> "赞失败".equals(ShadowToast.getTextOfLatestToast()));
		tapMenu(list, 0, R.id.lin_danger);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Await.until(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	// EVERYDAY-19: a list that cannot reach the server shows the top notice and the retry view;
	// a tap on it shows the loading text and loads again.
	@Test
	public void unreachableListOffersRetry() {
		server.stop();
		ListView list = commentList("101", 1);
		TextView message = (TextView) list.getRootView().findViewById(R.id.tv_message);
		Await.until(() -> "网络不给力，请稍后重试".equals(message.getText().toString()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		((View) message.getParent()).performClick();
		assertEquals("加载中...", message.getText().toString());
	}
}
