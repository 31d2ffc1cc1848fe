/*
 * Robolectric tests of the video page, the in-app browser, a tag's blog list and the daily-list
 * home, each against a StubServer started before and stopped after the test. The web tests drive
 * the screens through the shadow WebView: its chrome client, history, call counts and download
 * listener. The list tests wait on data loaded from the server and check which screen a tapped row
 * or banner starts; textView finds tab views by their text.
 */
package com.zalvolor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.TestVideoActivity;
import com.zalvolor.ui.acitivty.TipsBlogsListActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;
import com.zalvolor.ui.acitivty.WebActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.profile.HomePageActivity;
import com.zalvolor.ui.widgets.ImageGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-29, 33, 34, 35: web pages and blog lists. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// PROFILE-35
	@Test
	public void videoPageGoesFullScreenAndBack() {
		TestVideoActivity screen = Robolectric.buildActivity(TestVideoActivity.class).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webview_player);
		assertEquals(server.baseUrl() + "video.html", shadowOf(web).getLastLoadedUrl());
		FrameLayout full = (FrameLayout) screen.findViewById(R.id.fullscreen_custom_content);
		View video = new View(screen);
		AtomicBoolean hidden = new AtomicBoolean();
		// Showing a custom view moves it into the full-screen container and hides the main
		// content; the callback passed here records being called when the view is hidden.
		shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden.set(true));
		assertEquals(video, full.getChildAt(0));
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.main_content).getVisibility());
		shadowOf(web).getWebChromeClient().onHideCustomView();
		// Hiding calls that callback, empties the container and shows the main content again.
		assertTrue(hidden.get());
		assertEquals(0, full.getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.main_content).getVisibility());
	}

	// PROFILE-29
	@Test
	public void browserPageWithItsButtons() {
		String page = server.baseUrl() + "page.html";
		WebActivity screen = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", page)).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.web_view);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// A progress dialog is up while the page loads; a progress report of 60 is enough to take
		// it down.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Two history entries give the page something to go back to; each button must then invoke
		// its WebView call once.
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory(server.baseUrl() + "next.html");
		screen.findViewById(R.id.bt_web_prev).performClick();
		screen.findViewById(R.id.bt_web_fresh).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// A download is handed off as a view intent carrying the file URL.
		shadowOf(web).getDownloadListener().onDownloadStart(server.imageUrl("file.apk"), "", "", "", 10);
		assertEquals(server.imageUrl("file.apk"), shadowOf(screen).getNextStartedActivity().getDataString());
		// Switching the qualifiers to landscape and passing the new configuration hides the title
		// and bottom bars.
		RuntimeEnvironment.setQualifiers("+land");
		screen.onConfigurationChanged(screen.getResources().getConfiguration());
		assertEquals(View.GONE, screen.findViewById(R.id.rl_logd_title).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ly_bottom).getVisibility());
	}

	// PROFILE-33 (opened by the JS bridge's tag link: data{id=tag, type="2", tipname})
	@Test
	public void blogsOfATag() {
		Bundle data = new Bundle();
		data.putString("id", "美食");
		data.putString("type", "2");
		data.putString("tipname", "美食");
		// Opened with the tag bundle, the list takes its title from tipname and is expected to
		// show two rows.
		TipsBlogsListActivity<?> list = FriendJobsTest.open(TipsBlogsListActivity.class, data);
		assertEquals("美食", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, MessageJobsTest.rows(list));
		// Positions count header views, so header count + 1 is the second blog row; its start
		// carries id "203" and pid 286 in the "data" bundle.
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 0);
		Intent blog = shadowOf(list).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), blog.getComponent().getClassName());
		assertEquals("203", blog.getBundleExtra("data").getString("id"));
		assertEquals(286, blog.getBundleExtra("data").getInt("pid"));
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose text equals text; null when
	 * none matches.
	 */
	private static TextView textView(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = textView(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// PROFILE-34 (nothing in the app starts it: its intent)
	@Test
	public void dailyListHomeWithCategoriesAndBanner() {
		HomePageActivity<?> home = Robolectric.buildActivity(HomePageActivity.class, new Intent()).setup().get();
		// The gallery's own scroll timer runs in real time, and a scroll animates on Robolectric's
		// paused clock without end: the test stops the timer (the screen's 5 s auto-scroll stays).
		((ImageGallery) home.findViewById(R.id.ig_addsbaner)).destroy();
		// One second of the paused main clock runs the screen's start-up work without reaching its
		// 5 s auto-scroll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Loading is asynchronous, so the test waits for ten rows and the banner to show.
		Await.until(() -> home.listView.getAdapter() != null && MessageJobsTest.rows(home) == 10
				&& home.findViewById(R.id.lv_addsbaner).getVisibility() == View.VISIBLE);
		View tabs = home.findViewById(R.id.lv_maintype);
		assertTrue(textView(tabs, "最新") != null && textView(tabs, "别册") != null);
		// Rows of the first tab carry a publish-time view; the same check after switching category
		// expects none.
		assertTrue(home.listView.getAdapter().getView(0, null, home.listView).findViewById(R.id.tx_everyday_publishtime) != null);
		Gallery banners = (Gallery) home.findViewById(R.id.ig_addsbaner);
		assertEquals(2, banners.getAdapter().getCount());
		// Banner position 1 opens a topic; removing the banner then hides its row.
		banners.performItemClick(null, 1, 1);
		Intent topic = shadowOf(home).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		home.findViewById(R.id.bt_removebaner).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.lv_addsbaner).getVisibility());
		home.listView.performItemClick(null, 0, 0);
		assertEquals(EveryDayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		textView(tabs, "品生活").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Switching category reloads the list, which then holds four rows.
		Await.until(() -> MessageJobsTest.rows(home) == 4);
		assertTrue(home.listView.getAdapter().getView(0, null, home.listView).findViewById(R.id.tx_everyday_publishtime) == null);
	}
}
