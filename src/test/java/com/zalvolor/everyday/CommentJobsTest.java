package com.zalvolor.everyday;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.server.EverydayApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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
		GoGoApp.getInstance().getCurrentUser().setLevel(1);
	}

	static WriteCommentActivity writer(String id, int type) {
		Bundle data = new Bundle();
		data.putString("id", id);
		data.putInt("type", type);
		Intent intent = new Intent(GoGoApp.getContext(), WriteCommentActivity.class).putExtra("data", data);
		return Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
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

	// EVERYDAY-18 then 14: a comment written on an article is stored and listed.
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
	}
}
