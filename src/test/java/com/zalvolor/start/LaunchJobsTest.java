/*
 * Robolectric tests for the launch path: the splash screen, the LogoActivity router, the
 * LogoSwitchActivity guide with its city lookup and shortcut offer, and AdActivity with its cached
 * ad, countdown and per-type targets. A stub server starts before each test and stops after it.
 * Device sets or removes the location fix, and startLocation begins a lookup that clock runs on
 * the main looper. Started screens are read from the application's shadow through next, which
 * removes each intent it returns, so each call sees a different start and a single call can
 * discard one start.
 */
package com.zalvolor.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.domain.http.service.HttpResultAd;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.server.StubServer;
import com.zalvolor.state.AppState;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.logo.AdActivity;
import com.zalvolor.ui.acitivty.logo.LogoActivity;
import com.zalvolor.ui.acitivty.logo.LogoMMActivity;
import com.zalvolor.ui.acitivty.logo.LogoSwitchActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** START-1 to START-6: splash, launch routing, first-run guide, shortcut, splash ad and its targets. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

	private StubServer server;
	/**
	 * The application instance whose preferences and started-activity queue the tests read.
	 */
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void clock(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Intent next() {
		// Returns null once no start is left, which the countdown test relies on to show that the
		// tabs open once.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	// START-1
	@Test
	public void splashShowsTheLogoThenOpensTheRouter() {
		LogoMMActivity splash = Robolectric.buildActivity(LogoMMActivity.class).setup().get();
		// The splash background is checked by the drawable resource it was created from.
		assertEquals(R.drawable.logo_mm, shadowOf(splash.findViewById(R.id.ll_bg).getBackground()).getCreatedFromResId());
		// The splash finishes on its own, and then the router is the screen that has been started.
		Await.until(splash::isFinishing);
		assertEquals(LogoActivity.class.getName(), target(next()));
	}

	// START-2
	@Test
	public void firstLaunchOpensTheGuideOnceThenTheAd() {
		// With nothing saved, the router opens the guide, stores the first-start flag as false and
		// sets the AppState city fields to the values asserted below.
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertEquals(LogoSwitchActivity.class.getName(), target(next()));
		assertFalse(PreferenceUtil.getBoolean(app, "guide_first_start", true));
		assertEquals("248", AppState.cityName);
		assertEquals("成都市", AppState.cityCode);
		assertEquals("定位失败", AppState.cityPinyin);

		// Once a city id and name are saved, a second launch skips the guide and opens the ad
		// screen in a new task, loading AppState from the saved values.
		PreferenceUtil.putString(app, "city_id", "1");
		PreferenceUtil.putString(app, "city_name", "北京市");
		Robolectric.buildActivity(LogoActivity.class).setup();
		Intent ad = next();
		assertEquals(AdActivity.class.getName(), target(ad));
		assertTrue((ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("1", AppState.cityName);
		assertEquals("北京市", AppState.cityCode);
	}

	// START-3
	@Test
	public void guideStartLocatesTheCityThenOpensTheAd() {
		// A fix that the stub server resolves to a served city; running the looper once lets the
		// location lookup deliver before the guide is built.
		Device.fix(30.66, 104.07);
		app.getSettings().startLocation();
		clock(0);
		LogoSwitchActivity guide = Robolectric.buildActivity(LogoSwitchActivity.class).setup().get();
		LinearLayout dots = guide.findViewById(R.id.llayout);
		// The dot of the current page is disabled: dot 0 at the start, then dot 2 after moving to
		// index 2, with dot 0 enabled again.
		assertFalse(dots.getChildAt(0).isEnabled());
		guide.onIndexChanged(2);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());

		// Start looks up the city for the fix, saves its id, its name and the last-located name,
		// fills AppState.allCityResult, and then opens the ad screen.
		guide.findViewById(R.id.startBtn).performClick();
		Await.until(guide::isFinishing);
		assertEquals(AdActivity.class.getName(), target(next()));
		assertEquals("248", PreferenceUtil.getString(app, "city_id", ""));
		assertEquals("成都市", PreferenceUtil.getString(app, "city_name", ""));
		assertEquals("成都市", PreferenceUtil.getString(app, "city_name_last_location", ""));
		assertEquals("成都市", AppState.allCityResult.data.now.city_name);
	}

	@Test
	public void guideKeepsTheSavedCityWhereTheServerServesNone() {
		// A fix that the server maps to no served city: the guide still opens the ad, but no city
		// id is saved, and the last-located name is stored as an empty string, since the default x
		// is not returned.
		Device.fix(10.0, 10.0);
		app.getSettings().startLocation();
		clock(0);
		LogoSwitchActivity guide = Robolectric.buildActivity(LogoSwitchActivity.class).setup().get();
		guide.findViewById(R.id.startBtn).performClick();
		Await.until(guide::isFinishing);
		assertEquals(AdActivity.class.getName(), target(next()));
		assertEquals("", PreferenceUtil.getString(app, "city_id", ""));
		assertEquals("", PreferenceUtil.getString(app, "city_name_last_location", "x"));
	}

	@Test
	public void guideWithoutAFixGoesStraightToTheAd() {
		// Without a fix, the start button finishes the guide at once with no wait, and no
		// last-located name is saved.
		Device.noFix();
		LogoSwitchActivity guide = Robolectric.buildActivity(LogoSwitchActivity.class).setup().get();
		guide.findViewById(R.id.startBtn).performClick();
		assertTrue(guide.isFinishing());
		assertEquals(AdActivity.class.getName(), target(next()));
		assertEquals("", PreferenceUtil.getString(app, "city_name_last_location", ""));
	}

	// START-4
	@Test
	public void guideOffersAHomeScreenShortcut() {
		// Building the guide shows the shortcut prompt straight away; the neutral button accepts
		// it.
		Robolectric.buildActivity(LogoSwitchActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("创建桌面图标？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		clock(0);
		// The last broadcast sent is the install-shortcut request; duplicate is false and its
		// launch intent targets the splash screen.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("同城生活", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertFalse(shortcut.getBooleanExtra("duplicate", true));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LogoMMActivity.class.getName(), target(launch));
	}

	// START-5
	@Test
	public void adIsShownCachedCountedDownAndTappable() {
		Device.fix(30.66, 104.07);
		app.getSettings().startLocation();
		ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
		AdActivity ad = controller.get();
		ImageView image = ad.findViewById(R.id.logo_ad_bg);
		// The image gets its click listener once the ad is shown, and the test waits for that
		// before checking that the reply was cached under ad_json.
		Await.until(image::hasOnClickListeners);
		assertTrue(PreferenceUtil.getString(app, "ad_json", "").contains("android_img"));
		TextView timer = ad.findViewById(R.id.tv_timer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		// After one second the countdown reads 3; the next test shows that it ends the screen at
		// four seconds.
		clock(1000);
		assertEquals("3", timer.getText().toString());

		// Tapping opens the ad's URL in the web screen; five more seconds then pass without the ad
		// finishing, so a tap stops the countdown from ending the screen, and the tabs open when
		// the screen is resumed.
		image.performClick();
		Intent web = next();
		assertEquals("com.zalvolor.ui.acitivty.WebActivity", target(web));
		assertEquals("http://www.citynews.example/ad/1", web.getStringExtra("url"));
		clock(5000);
		assertFalse(ad.isFinishing());
		controller.pause().resume();
		assertTabsOpened(ad);
	}

	@Test
	public void adCountdownEndsTheScreenAfterFourSeconds() {
		Device.fix(30.66, 104.07);
		app.getSettings().startLocation();
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		Await.until(ad.findViewById(R.id.logo_ad_bg)::hasOnClickListeners);
		// At three seconds the screen is still up; one more second ends it and opens the tabs, and
		// five further seconds start nothing else.
		clock(3000);
		assertFalse(ad.isFinishing());
		clock(1000);
		assertTabsOpened(ad);
		clock(5000);
		assertNull("the tabs open once", next());
	}

	@Test
	public void replyWithoutAnAdGoesStraightToTheTabs() {
		// Seeding an empty ads array into the start reply makes the ad screen go straight to the
		// tabs and leaves ad_json empty.
		server.seed("start").add("ads", new JsonArray());
		Device.fix(30.66, 104.07);
		app.getSettings().startLocation();
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		Await.until(ad::isFinishing);
		assertTabsOpened(ad);
		assertEquals("", PreferenceUtil.getString(app, "ad_json", ""));
	}

	@Test
	public void failedFixReplaysTheCachedAd() {
		// A cached reply with one banner of type 5, whose image URL is served by the stub so the
		// banner can load.
		PreferenceUtil.putString(app, "ad_json", "{\"data\":{\"is_ad\":true,\"banner\":[{\"id\":\"7\",\"url\":\"u\",\"type\":\"5\","
				+ "\"android_img\":\"" + server.imageUrl("ad1.png") + "\"}]}}");
		// Without a fix, the ad screen falls back to the cached reply; tapping the type 5 banner
		// opens the food detail screen with busid taken from the banner id 7.
		Device.noFix();
		app.getSettings().startLocation();
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		Await.until(ad.findViewById(R.id.logo_ad_bg)::hasOnClickListeners);
		ad.findViewById(R.id.logo_ad_bg).performClick();
		Intent food = next();
		assertEquals("com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity", target(food));
		assertEquals("7", food.getStringExtra("busid"));
	}

	@Test
	public void failedFixWithoutACachedAdGoesStraightToTheTabs() {
		// With no fix and nothing cached, the screen goes straight to the tabs.
		Device.noFix();
		app.getSettings().startLocation();
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		Await.until(ad::isFinishing);
		assertTabsOpened(ad);
	}

	/**
	 * Checks that the ad screen finished and that the next start is the tab host with the default
	 * main action string.
	 */
	private void assertTabsOpened(Activity ad) {
		assertTrue(ad.isFinishing());
		Intent tabs = next();
		assertEquals(MainTabhostActivity.class.getName(), target(tabs));
		assertEquals(" com.zalvolor.mainactivity_default", tabs.getAction());
	}

	// START-6
	@Test
	public void eachAdTypeOpensItsScreen() throws Exception {
		// With no fix, the ad screen starts the tabs as in the test above; that start is discarded
		// so the type checks below see only their own starts.
		Device.noFix();
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		next();
		// handleAdAction is private, so it is called by reflection with a banner item and a type
		// string.
		Method open = AdActivity.class.getDeclaredMethod("handleAdAction", HttpResultAd.DataDomain.Result.class, String.class);
		open.setAccessible(true);
		// One item with id 42 and a URL is reused for every type, so each target's extras can be
		// checked against the same values.
		HttpResultAd.DataDomain.Result item = new HttpResultAd.DataDomain.Result();
		item.id = "42";
		item.url = "http://www.citynews.example/a";
		String screens = "com.zalvolor.ui.acitivty.";

		// Types 1 and 9 put a data bundle on the daily screens, 2 wraps the item in a
		// SocialHotItemBean, 3 adds pid 256, 6 passes busid, 7 and 8 both open goods detail with
		// type 1, and 11 opens the URL in the web screen.
		open.invoke(ad, item, "1");
		Bundle data = assertOpens(screens + "erverday.EveryDayActivity").getBundleExtra("data");
		assertEquals(item.url, data.getString("blogurl"));
		assertEquals("42", data.getString("id"));
		open.invoke(ad, item, "2");
		SocialHotItemBean topic = assertOpens(screens + "TopicDetailActivity").getBundleExtra("data").getParcelable("socialbean");
		assertEquals("42", topic.getId());
		assertEquals(item.url, topic.getShareUrl());
		open.invoke(ad, item, "3");
		data = assertOpens(screens + "GoGoActivity").getBundleExtra("data");
		assertEquals(256, data.getInt("pid"));
		assertEquals(item.url, data.getString("blogurl"));
		open.invoke(ad, item, "4");
		assertOpens(screens + "arownumber.ARowNumberMainActivity");
		open.invoke(ad, item, "6");
		assertEquals("42", assertOpens(screens + "life.LifeFashionBusinessDetailActivity").getStringExtra("busid"));
		for (String type : new String[] { "7", "8" }) {
			open.invoke(ad, item, type);
			data = assertOpens(screens + "life.LifeGoodsDetailActivity").getBundleExtra("data");
			assertEquals("42", data.getString("goodsid"));
			assertEquals(1, data.getInt("type"));
		}
		open.invoke(ad, item, "9");
		data = assertOpens(screens + "erverday.CommentActivity").getBundleExtra("data");
		assertEquals("专辑", data.getString("title"));
		open.invoke(ad, item, "11");
		assertEquals(item.url, assertOpens(screens + "WebActivity").getStringExtra("url"));

		// 10: the shake screen, after a login when logged out.
		open.invoke(ad, item, "10");
		// When logged out, type 10 starts the login screen for result with request code 4 instead
		// of the shake screen.
		ShadowActivity.IntentForResult forResult = shadowOf(ad).getNextStartedActivityForResult();
		assertEquals(4, forResult.requestCode);
		Intent login = forResult.intent;
		assertEquals(screens + "login.LoginActivity", target(login));
		assertEquals("com.zalvolor.login_default", login.getAction());
		// A RESULT_OK from login then opens the shake screen, and the ad screen also finishes to
		// the tabs.
		shadowOf(ad).receiveResult(login, Activity.RESULT_OK, null);
		// The latest start comes first: the shake screen over the tabs.
		assertOpens(screens + "arownumber.ShakeActivity");
		assertTabsOpened(ad);
		// Once logged in, type 10 opens the shake screen directly.
		app.getCurrentUser().setLoginState(1);
		open.invoke(ad, item, "10");
		assertOpens(screens + "arownumber.ShakeActivity");
	}

	private Intent assertOpens(String screen) {
		// The screen name doubles as the failure message when nothing was started.
		Intent intent = next();
		assertNotNull(screen, intent);
		assertEquals(screen, target(intent));
		return intent;
	}
}
