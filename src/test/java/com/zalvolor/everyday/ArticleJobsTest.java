/*
 * Robolectric tests that drive the article, activity-page and album screens against a stub server,
 * which is started before each test and stopped after it. page builds the "data" bundle these
 * screens read, and open launches a screen and waits until it has finished loading, so each test
 * acts on a loaded page. The tests tap buttons, call the WebView's script bridge or its client,
 * and then check the stub server's api records, the intents started, and the toasts and dialogs
 * shown. Login comes from CommentJobsTest.logIn or from driving LoginActivity itself.
 */
package com.zalvolor.everyday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.JavascriptInterface;
import com.zalvolor.server.CircleApi;
import com.zalvolor.server.EverydayApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.CommentListActivity;
import com.zalvolor.ui.acitivty.GoGoActivity;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.everyday.CommentJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EVERYDAY-8..13: article and activity pages, like, share, sign-up, album page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

	/**
	 * A fresh stub server for each test; failedArticleReloadsFromTheRetryView reassigns it, so the
	 * teardown stops whichever instance is current.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The screen class is used only as the intent's component; every test passes the same class it
	 * then builds.
	 */
	private static Intent page(Class<?> screen, String id, int pid) {
		Bundle data = new Bundle();
		data.putString("blogurl", "http://www.citynews.example/blog/" + id + ".html");
		data.putString("id", id);
		// The tests show pid decides the page kind: 1 gives an article with a visible like button,
		// and 256 gives an activity page with the like button gone.
		data.putInt("pid", pid);
		data.putBoolean("comEnable", true);
		return new Intent(GoGoApp.getContext(), screen).putExtra("data", data);
	}

	private static <A extends Activity> A open(Class<A> screen, String id, int pid) {
		// setup takes the activity through create, start and resume, so its loads have begun
		// before the wait.
		A activity = Robolectric.buildActivity(screen, page(screen, id, pid)).setup().get();
		TextView count = (TextView) activity.findViewById(R.id.iv_button_menu_comment);
		// Loaded means two things here: the comment count has some text, and the progress overlay
		// is gone.
		Await.until(() -> count.getText().length() > 0 && activity.findViewById(R.id.include_progress).getVisibility() == View.GONE);
		return activity;
	}

	// EVERYDAY-8, 9: the article loads its page and detail; like and unlike reach the server once each.
	@Test
	public void articleLoadsAndIsLikedThenUnliked() {
		logIn("1001");
		// Logging in first makes the like click reach the server instead of opening the login
		// screen.
		EveryDayActivity<?> article = open(EveryDayActivity.class, "101", 1);
		assertEquals("http://www.citynews.example/blog/101.html?from=app", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, article.findViewById(R.id.bt_everyday_like).getVisibility());
		EverydayApi api = server.api(EverydayApi.class);
		article.findViewById(R.id.bt_everyday_like).performClick();
		// likes maps an article id to the ids of the users who liked it.
		Await.until(() -> api.likes.containsKey("101") && api.likes.get("101").contains("1001"));
		// After the server accepts the like, the screen calls the page's loveIt script through a
		// javascript: URL.
		Await.until(() -> "javascript:Html5CallBack.loveIt()".equals(shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl()));
		article.findViewById(R.id.bt_everyday_like).performClick();
		// The second click on the same button undoes the like, so the set for 101 empties.
		Await.until(() -> api.likes.get("101").isEmpty());
	}

	// EVERYDAY-9: liking needs a login; EVERYDAY-8: the comment count opens the comment list.
	@Test
	public void likeAsksForLoginAndCountOpensComments() {
		// No login is set up here, so the like click starts the login action instead.
		EveryDayActivity<?> article = open(EveryDayActivity.class, "101", 1);
		article.findViewById(R.id.bt_everyday_like).performClick();
		// Each getNextStartedActivity call takes one started intent off the queue, so the next
		// call sees the comment list.
		Intent login = shadowOf(article).getNextStartedActivity();
		assertEquals("com.zalvolor.login_default", login.getAction());
		article.findViewById(R.id.iv_button_menu_comment).performClick();
		Intent comments = shadowOf(article).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		// The comment list receives the article id as a plain string extra named "bean".
		assertEquals("101", comments.getStringExtra("bean"));
	}

	// EVERYDAY-10: share shows the platform picker once the detail is in.
	@Test
	public void shareShowsThePlatformPicker() {
		EveryDayActivity<?> article = open(EveryDayActivity.class, "102", 1);
		article.findViewById(R.id.bt_everyday_share).performClick();
		// No wait is needed before the click, because open has already waited for the detail.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// EVERYDAY-8: an article opened while the server is out shows the retry view once the page
	// fails; a tap on it, with the server back, loads the page and the detail again.
	@Test
	public void failedArticleReloadsFromTheRetryView() {
		// The server is stopped before the screen is built, so every request the screen makes
		// fails.
		server.stop();
		EveryDayActivity<?> article = Robolectric.buildActivity(EveryDayActivity.class, page(EveryDayActivity.class, "102", 1)).setup().get();
		View progress = article.findViewById(R.id.include_progress);
		TextView message = (TextView) progress.findViewById(R.id.tv_message);
		Await.until(() -> progress.getVisibility() == View.GONE);
		WebView web = (WebView) article.findViewById(R.id.web_view);
		// Robolectric's WebView loads nothing, so the page failure is reported by calling the
		// registered client's onReceivedError directly.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", shadowOf(web).getLastLoadedUrl());
		assertEquals("网络不给力，请稍后重试", message.getText().toString());
		// The new server goes into the field, so the teardown stops it.
		server = AppServer.start();
		progress.performClick();
		// The tap switches the message to the loading text at once, before any reply arrives.
		assertEquals("正在加载...", message.getText().toString());
		Await.until(() -> progress.getVisibility() == View.GONE);
		assertEquals("http://www.citynews.example/blog/102.html?from=app", shadowOf(web).getLastLoadedUrl());
		article.findViewById(R.id.bt_everyday_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	// EVERYDAY-11, 13: an activity page signs the user up from the page's script, after the login
	// it asks for; the same page through GoGoActivity shows the comment button and signs up too.
	@Test
	public void activityPagesSignUpFromThePage() {
		// pid 256 opens an activity page, which hides the like button.
		EveryDayActivity<?> page = open(EveryDayActivity.class, "601", 256);
		assertEquals(View.GONE, page.findViewById(R.id.bt_everyday_like).getVisibility());
		// The page script reaches the app through the object registered under
		// "MobileJavascriptInterface".
		JavascriptInterface bridge = (JavascriptInterface) shadowOf((WebView) page.findViewById(R.id.web_view))
				.getJavascriptInterface("MobileJavascriptInterface");
		// While logged out, the sign-up call starts the login screen, and the test captures that
		// intent as the gate.
		bridge.IntentSignupActivityInterface("601");
		Intent gate = shadowOf(page).getNextStartedActivity();
		// The login screen is built from the captured intent; logging in as gogo makes the current
		// user 1001, as the sign-up check below shows.
		LoginActivity<?> login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
		((EditText) login.findViewById(R.id.ed_logion_name)).setText("gogo");
		((EditText) login.findViewById(R.id.ed_logion_pwd)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		Await.until(login::isFinishing);
		// The same call made again after login now signs the user up.
		bridge.IntentSignupActivityInterface("601");
		Await.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.api(CircleApi.class).signups.get("601").contains("1001"));

		// The same activity page opened through GoGoActivity; the user is already signed up, so
		// the toast differs.
		GoGoActivity gogo = open(GoGoActivity.class, "601", 256);
		assertEquals(View.VISIBLE, gogo.findViewById(R.id.bt_everyday_comment).getVisibility());
		((JavascriptInterface) shadowOf((WebView) gogo.findViewById(R.id.web_view)).getJavascriptInterface("MobileJavascriptInterface"))
				.IntentSignupActivityInterface("601");
		Await.until(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()));
	}

	// EVERYDAY-12: the album page lists its articles and blocks; a row opens its article.
	@Test
	public void albumListsItsArticles() {
		// The album screen reads only id and title from the "data" bundle.
		Bundle data = new Bundle();
		data.putString("id", "402");
		data.putString("title", "专辑");
		Intent intent = new Intent(GoGoApp.getContext(), CommentActivity.class).putExtra("data", data);
		CommentActivity<?> album = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		LinearLayout rows = (LinearLayout) album.findViewById(R.id.llPage);
		// Two article rows for album 402; their arrival marks the end of the load.
		Await.until(() -> rows.getChildCount() == 2);
		assertEquals("冬日专辑", ((TextView) album.findViewById(R.id.tvContentTitle)).getText().toString());
		assertEquals(1, ((LinearLayout) album.findViewById(R.id.llJuguang)).getChildCount());
		// Each row's main view handles the click and opens EveryDayActivity for that row's
		// article.
		rows.getChildAt(0).findViewById(R.id.main).performClick();
		Intent opened = shadowOf(album).getNextStartedActivity();
		assertEquals(EveryDayActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getBundleExtra("data").getString("id"));
	}
}
