/*
 * Robolectric tests for MainTabhostActivity: its radio-driven tabs, the login-gated profile tab,
 * push and share handling, profile refresh, logout, back-key exit and the debug menu. A stub
 * server runs for each test, and logIn writes the user id to the session and marks the current
 * user logged in before the host is built. shownTab reads the intent behind the current tab spec,
 * and next takes started screens from the application's shadow. The debug flag and the download
 * progress map are static and outlive a single test, so both are reset after each test.
 */
package com.zalvolor.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.StartApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.service.DownloadService;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.logo.LogoMMActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** START-7 to START-14: the main tab host and its background jobs. */
@RunWith(RobolectricTestRunner.class)
public class TabHostJobsTest {

	private static final String SCREENS = "com.zalvolor.ui.acitivty.";

	private StubServer server;
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// Tests set these statics for the back-key and debug-menu checks, so they are put back
		// here for the tests that follow.
		Logger.debugEnabled = false;
		DownloadService.progressById.clear();
	}

	private static void clock(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void logIn(String userId) {
		// Both the saved session id and the in-memory user are set, so code reading either one
		// sees the same logged-in user.
		UserSession.saveUserId(userId);
		UserBean user = app.getCurrentUser();
		user.setUserId(userId);
		user.setLoginState(1);
	}

	private static MainTabhostActivity<?> tabs(Intent intent) {
		// Passing null gives the plain start; the push tests pass an intent with the push action.
		return Robolectric.buildActivity(MainTabhostActivity.class, intent).setup().get();
	}

	private static Intent shownTab(MainTabhostActivity<?> host) {
		// The shown tab's content intent names the screen class the tab hosts and carries its
		// extras.
		return shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	// START-7
	@Test
	public void radiosSwitchTheTabs() {
		MainTabhostActivity<?> host = tabs(null);
		TabHost tabHost = host.getTabHost();
		assertEquals("homepage", tabHost.getCurrentTabTag());
		assertEquals(SCREENS + "home.GoGoHomePageActivity", shownTab(host).getComponent().getClassName());
		// The arrays line up by index: checking radio i should select tag i and host screen i, and
		// the loop ends back on the home page tab.
		int[] radios = { R.id.rb_everyday, R.id.rb_circle, R.id.rb_life, R.id.rb_homepage };
		String[] tags = { "everyday", "circle", "life", "homepage" };
		String[] screens = { "erverday.EveryDayListActivity", "circle.CircleMainActivity", "life.newlife.LifeMainActivity",
				"home.GoGoHomePageActivity" };
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) host.findViewById(radios[i])).setChecked(true);
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			assertEquals(SCREENS + screens[i], shownTab(host).getComponent().getClassName());
		}
		// The profile tab spec is added only for a logged-in user.
		assertNull("no profile tab when logged out", shadowOf(tabHost).getSpecByTag("profile"));
	}

	@Test
	public void profileTabCarriesTheLoggedInUser() {
		logIn("1001");
		MainTabhostActivity<?> host = tabs(null);
		((RadioButton) host.findViewById(R.id.rb_profile)).setChecked(true);
		Intent profile = shownTab(host);
		assertEquals(SCREENS + "profile.PersonHomePageActivity", profile.getComponent().getClassName());
		// The profile screen gets the user id 1001 and type 1 in its data bundle.
		assertEquals("1001", profile.getBundleExtra("data").getString("userid"));
		assertEquals(1, profile.getBundleExtra("data").getInt("type"));
	}

	// START-8
	@Test
	public void profileTabAsksALoggedOutUserToLogIn() {
		MainTabhostActivity<?> host = tabs(null);
		((RadioButton) host.findViewById(R.id.rb_profile)).setChecked(true);
		// For a logged-out user, the profile radio starts login for result and the tab stays on
		// homepage; after logging in, a RESULT_OK moves it to profile.
		ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(SCREENS + "login.LoginActivity", login.intent.getComponent().getClassName());
		assertEquals("com.zalvolor.login_default", login.intent.getAction());
		assertEquals("homepage", host.getTabHost().getCurrentTabTag());

		logIn("1001");
		shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("profile", host.getTabHost().getCurrentTabTag());
	}

	// START-9
	@Test
	public void tappedPushOpensTheMessageCentre() {
		logIn("1001");
		// With a logged-in user, the push action opens the message centre within a second, with
		// type 32 and its title in the data bundle.
		tabs(new Intent("com.zalvolor.mainactivity_push"));
		clock(1000);
		Intent centre = next();
		assertEquals(SCREENS + "SystemMessageActivity", centre.getComponent().getClassName());
		assertEquals(32, centre.getBundleExtra("data").getInt("type"));
		assertEquals("消息中心", centre.getBundleExtra("data").getString("title"));
	}

	@Test
	public void tappedPushWhenLoggedOutOnlyShowsTheTabs() {
		// When logged out, no screen is started even after two seconds.
		tabs(new Intent("com.zalvolor.mainactivity_push"));
		clock(2000);
		assertNull(next());
	}

	// START-10
	@Test
	public void startUpRefreshesTheLoggedInProfile() {
		logIn("1001");
		tabs(null);
		// Five seconds let the start-up profile request go out; the wait then lasts until the
		// reply has replaced the user's fields with the stub's profile.
		clock(5000);
		Await.until(() -> "gogo".equals(app.getCurrentUser().getName()));
		UserBean user = app.getCurrentUser();
		assertEquals("1001", user.getUserId());
		assertEquals("13800000001", user.getPhone());
		assertEquals("gogo@example.com", user.getEmail());
		assertEquals("美食达人", user.getTalentName());
	}

	// START-11
	@Test
	public void sharedContentEarnsAShakeChance() {
		logIn("1001");
		tabs(null);
		// Message 1 on the static main handler reports a share: the server's shake count for 1001
		// becomes 1 and the shake screen opens. The wait loop calls next repeatedly, discarding
		// other starts until the shake screen appears.
		MainTabhostActivity.mainHandler.sendEmptyMessage(1);
		Await.until(() -> server.api(StartApi.class).shakeCounts.containsKey("1001"));
		Await.until(() -> {
			Intent shake = next();
			return shake != null && (SCREENS + "arownumber.ShakeActivity").equals(shake.getComponent().getClassName());
		});
		assertEquals(1, (int) server.api(StartApi.class).shakeCounts.get("1001"));
	}

	// START-12
	@Test
	public void logoutReturnsToTheDailyTab() {
		MainTabhostActivity<?> host = tabs(null);
		// Once the looper delivers it, the logout broadcast switches the host to the daily tab.
		app.sendBroadcast(new Intent("com.zalvolor.login_out"));
		clock(0);
		assertEquals("everyday", host.getTabHost().getCurrentTabTag());
	}

	// START-13
	@Test
	public void backTwiceLeavesOnlyWhenNoUpdateIsDownloading() {
		MainTabhostActivity<?> host = tabs(null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// An entry in the progress map means an update download is running, so back is consumed
		// with a warning toast; with the map empty, the first back shows the press-again toast and
		// the host stays open.
		DownloadService.progressById.put("http://apk", 50L);
		assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("更新进行中，请勿退出！", ShadowToast.getTextOfLatestToast());
		DownloadService.progressById.clear();
		assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
		assertFalse(host.isFinishing());
		// Keys other than back return false, so the platform handles them.
		assertFalse("other keys go on to the platform", host.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	// START-14
	@Test
	public void debugMenuResetsToAFirstStart() {
		ActivityController<MainTabhostActivity> controller = Robolectric.buildActivity(MainTabhostActivity.class).setup();
		MainTabhostActivity<?> host = controller.get();
		// Without the debug flag no options menu is offered; with it, the menu includes item 3 for
		// resetting to a first start.
		assertFalse(host.onCreateOptionsMenu(new RoboMenu(host)));
		Logger.debugEnabled = true;
		RoboMenu menu = new RoboMenu(host);
		assertTrue(host.onCreateOptionsMenu(menu));
		assertEquals("设为首次启动", menu.findItem(3).getTitle().toString());

		// Item 1 opens the server list screen.
		host.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(SCREENS + "host.ServerListActivity", next().getComponent().getClassName());
		// The flag and the cache are first set to values other than their defaults so the reset
		// can be seen: confirming sets guide_first_start to true, stores an empty ad_json,
		// finishes the host and restarts at the splash screen.
		PreferenceUtil.putBoolean(app, "guide_first_start", false);
		PreferenceUtil.putString(app, "ad_json", "{}");
		host.onOptionsItemSelected(new RoboMenuItem(3));
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.bt_absolute_positive);
		confirm.performClick();
		assertTrue(PreferenceUtil.getBoolean(app, "guide_first_start", false));
		assertEquals("", PreferenceUtil.getString(app, "ad_json", "x"));
		assertTrue(host.isFinishing());
		assertEquals(LogoMMActivity.class.getName(), next().getComponent().getClassName());
	}
}
