/*
 * Runs the home tab under Robolectric against a StubServer that is started before each test and
 * stopped after it. The tests check the shown city, the banner gallery and its page dots, the
 * queue entry, the screen each banner type starts, and the city switch dialog. setup puts the
 * device at a Chengdu fix and fills the static AppState city fields; tests that need another city
 * overwrite those fields, the preferences or the server seed before they build the tab. homeTab
 * builds the tab host first, opens the home activity with that host's tab intent, and returns once
 * the gallery has an adapter, so later assertions read loaded data.
 */
package com.zalvolor.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.server.StubServer;
import com.zalvolor.state.AppState;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.home.GoGoHomePageActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;
import com.zalvolor.ui.widgets.ImageGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HOME-1 to HOME-4: the home tab, its banners, the queue entry and the city change. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

	/**
	 * Package prefix joined to relative class names in the assertions, for example SCREENS +
	 * "WebActivity" gives com.zalvolor.ui.acitivty.WebActivity.
	 */
	private static final String SCREENS = "com.zalvolor.ui.acitivty.";

	private StubServer server;
	/**
	 * Application singleton used here for preferences and for the current user's login state.
	 */
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void startServer() {
		server = AppServer.start();
		// A user in Chengdu, as the launcher leaves the city.
		locate(30.66, 104.07);
		// These AppState fields are static, so whatever a test leaves in them stays until the next
		// setup. cityName holds the id and cityCode holds the shown name; HOME-4 reads the id back
		// as the "city_id" preference and cityCode as "city_name".
		AppState.cityName = "248";
		AppState.cityCode = "成都市";
		AppState.cityPinyin = "成都市";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The device's fix, as the app's start has located it. */
	private static void locate(double latitude, double longitude) {
		// Order matters: set the fix, start locating, then block until LocationEntity reports that
		// exact latitude. A screen built afterwards then sees the new place, not the one from an
		// earlier locate call. The wait compares doubles exactly, so it ends only when the stored
		// latitude equals the argument bit for bit.
		Device.fix(latitude, longitude);
		LocationEntity.getInstance().startLocation();
		Await.until(() -> LocationEntity.getInstance().getLatitude() == latitude);
	}

	/** The home tab as the main tab host hands it to the host. */
	private ActivityController<GoGoHomePageActivity> homeTab() {
		// setup() runs the tab host through create, start and resume, so its current tab spec
		// exists when it is read on the next line.
		MainTabhostActivity<?> tabs = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Guards the precondition that the host's default tab is the home screen, before that same
		// intent, with its extras, is used to launch it.
		assertEquals(GoGoHomePageActivity.class.getName(), tab.getComponent().getClassName());
		ActivityController<GoGoHomePageActivity> home = Robolectric.buildActivity(GoGoHomePageActivity.class, tab).setup();
		ImageGallery gallery = home.get().findViewById(R.id.ig_homepage_top);
		// Returns only once the gallery has an adapter, so callers can read its count and click
		// its items right away.
		Await.until(() -> gallery.getAdapter() != null);
		return home;
	}

	private static String text(GoGoHomePageActivity home, int id) {
		// Casts the view to TextView, so the id must name a TextView or this throws
		// ClassCastException.
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** The city switch dialog, once shown. */
	private static AlertDialog switchDialog() {
		// cityDialog scans the shown dialogs again on every call, so the value returned here is
		// the dialog the wait just found.
		Await.until(() -> cityDialog() != null);
		return cityDialog();
	}

	private static AlertDialog cityDialog() {
		// Picks out the city switch dialog among all dialogs Robolectric has recorded as shown, by
		// its "later" button. The first match wins, and null means none has been shown yet or
		// ShadowDialog.reset cleared the list.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.getWindow().findViewById(R.id.tv_later) != null) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/**
	 * Builds one banner entry whose image and URL are derived from its id. For id "60" the img is
	 * "b60.png" and the url ends in "/b/60", which HOME-2 compares with the started intents'
	 * extras.
	 */
	private static JsonObject banner(String city, String id, String type) {
		JsonObject banner = new JsonObject();
		banner.addProperty("city_id", city);
		banner.addProperty("id", id);
		banner.addProperty("type", type);
		banner.addProperty("img", "b" + id + ".png");
		banner.addProperty("url", "http://www.citynews.example/b/" + id);
		return banner;
	}

	// HOME-1
	@Test
	public void homeTabShowsTheCityBannersAndQueueEntry() {
		// HOME-1 uses the Chengdu city from setup. It expects three banners, one dot per banner
		// with the first dot enabled and the second not, and a visible queue entry.
		GoGoHomePageActivity home = homeTab().get();
		assertEquals("成都市", text(home, R.id.tv_selected_city));
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_homepage_top_art).getVisibility());
		ImageGallery gallery = home.findViewById(R.id.ig_homepage_top);
		assertEquals(3, gallery.getAdapter().getCount());
		LinearLayout dots = home.findViewById(R.id.ly_gohead_points);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_homepage_paihao).getVisibility());
	}

	@Test
	public void aCityWithOneBannerAndNoQueueShowsNeither() {
		// Beijing by preference id "1", by name and by fix. With a single banner the tab shows
		// zero dots, not one, and it hides the queue entry.
		PreferenceUtil.putString(app, "city_id", "1");
		AppState.cityCode = "北京市";
		locate(39.9, 116.4);
		GoGoHomePageActivity home = homeTab().get();
		assertEquals("北京市", text(home, R.id.tv_selected_city));
		assertEquals(1, ((ImageGallery) home.findViewById(R.id.ig_homepage_top)).getAdapter().getCount());
		assertEquals(0, ((LinearLayout) home.findViewById(R.id.ly_gohead_points)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.rl_homepage_paihao).getVisibility());
	}

	@Test
	public void homeTabTellsWhenTheServerDoesNotAnswer() {
		// The server stops before the activity loads, so the home request cannot be answered. The
		// activity is built on its own, without the tab host, and the test waits for the "no
		// response" toast.
		server.stop();
		Robolectric.buildActivity(GoGoHomePageActivity.class).setup();
		Await.until(() -> "服务器暂时无响应".equals(ShadowToast.getTextOfLatestToast()));
	}

	// HOME-2
	@Test
	public void everyBannerTypeOpensItsScreen() {
		// Appends thirteen banners for city "289" to the seeded home data, one per entry in types.
		// Banner i gets id 60 + i, so position 10 has id "70" and type "11".
		JsonArray seeded = server.seed("home").getAsJsonArray("banners");
		String[] types = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "", "x" };
		for (int i = 0; i < types.length; i++) {
			seeded.add(banner("289", String.valueOf(60 + i), types[i]));
		}
		// Selects city 289 so the gallery shows the seeded banners, in the order the opened array
		// is indexed by.
		PreferenceUtil.putString(app, "city_id", "289");
		GoGoHomePageActivity home = homeTab().get();
		ImageGallery gallery = home.findViewById(R.id.ig_homepage_top);
		// One screen for each of the first twelve types, "1" to "11" and then the empty type.
		// Types "7" and "8" share the goods screen, and "11" and "" share WebActivity. Type "10",
		// at position 9, expects LoginActivity because no user is logged in yet.
		String[] screens = { "erverday.EveryDayActivity", "TopicDetailActivity", "GoGoActivity", "arownumber.ARowNumberMainActivity",
				"life.LifeFoodBusinessDetailActivity", "life.LifeFashionBusinessDetailActivity", "life.LifeGoodsDetailActivity",
				"life.LifeGoodsDetailActivity", "erverday.CommentActivity", "login.LoginActivity", "WebActivity", "WebActivity" };
		Intent[] opened = new Intent[types.length];
		for (int i = 0; i < types.length; i++) {
			// Clicks with a null view, using position and id i. The started intent is popped right
			// after each click, so opened[i] holds only what position i started, or null if it
			// started nothing.
			gallery.performItemClick(null, i, i);
			opened[i] = shadowOf(home).getNextStartedActivity();
		}
		for (int i = 0; i < screens.length; i++) {
			assertEquals(SCREENS + screens[i], opened[i].getComponent().getClassName());
		}
		// Position 12 carries type "x".
		assertNull("a type that is no number opens nothing", opened[12]);
		Bundle daily = opened[0].getBundleExtra("data");
		assertEquals("60", daily.getString("id"));
		assertEquals("http://www.citynews.example/b/60", daily.getString("blogurl"));
		SocialHotItemBean topic = opened[1].getBundleExtra("data").getParcelable("socialbean");
		assertEquals("61", topic.getId());
		assertEquals(256, opened[2].getBundleExtra("data").getInt("pid"));
		assertEquals("64", opened[4].getStringExtra("busid"));
		assertEquals("65", opened[5].getStringExtra("busid"));
		assertEquals("66", opened[6].getBundleExtra("data").getString("goodsid"));
		// Position 7 is type "8". It opens the same goods screen as position 6 and is told apart
		// by type 1 in its bundle.
		assertEquals(1, opened[7].getBundleExtra("data").getInt("type"));
		assertEquals("专辑", opened[8].getBundleExtra("data").getString("title"));
		assertEquals("com.zalvolor.login_default", opened[9].getAction());
		assertEquals("http://www.citynews.example/b/70", opened[10].getStringExtra("url"));
		assertEquals("http://www.citynews.example/b/71", opened[11].getStringExtra("url"));

		// After login the same type-"10" banner at position 9 opens ShakeActivity instead of the
		// login screen.
		app.getCurrentUser().setLoginState(1);
		gallery.performItemClick(null, 9, 9);
		assertEquals(SCREENS + "arownumber.ShakeActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// HOME-3
	@Test
	public void queueEntryOpensTheQueueAndTheReturnKeepsTheData() {
		// HOME-3: clicking the queue entry must start the queue main screen. The started intent is
		// popped on the next line, so the first resume below follows that start.
		ActivityController<GoGoHomePageActivity> home = homeTab();
		home.get().findViewById(R.id.rl_homepage_paihao).performClick();
		assertEquals(SCREENS + "arownumber.ARowNumberMainActivity",
				shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		// Drops the first queue city from the seeded data. A reload after this is expected to hide
		// the queue entry, and the second resume below waits for that.
		server.seed("home").getAsJsonArray("queue_cities").remove(0);
		// Back from the queue screen: no reload.
		home.pause().resume();
		Await.until(() -> true);
		// After returning from the queue screen the entry is still visible, so the earlier data
		// was kept and not reloaded.
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.rl_homepage_paihao).getVisibility());
		// Back from anywhere else: reloaded.
		home.pause().resume();
		// No queue screen was started before this resume, so the tab reloads and picks up the
		// queue city removed above.
		Await.until(() -> home.get().findViewById(R.id.rl_homepage_paihao).getVisibility() == View.GONE);
	}

	// HOME-4
	@Test
	public void aNewCityIsOfferedAndTheSwitchReloads() {
		// HOME-4: the stored and current city is Beijing, id "1", while the fix from setup is
		// still Chengdu. The home tab therefore offers to switch to Chengdu.
		PreferenceUtil.putString(app, "city_id", "1");
		AppState.cityName = "1";
		AppState.cityCode = "北京市";
		AppState.cityPinyin = "北京市";
		GoGoHomePageActivity home = homeTab().get();
		AlertDialog dialog = switchDialog();
		assertEquals("检测到您当前所在的城市和上次定位的城市不同,是否切换到成都市？",
				((TextView) dialog.getWindow().findViewById(R.id.tv_msg_info)).getText().toString());
		// The located city's name is already stored under "city_name_last_location" before the
		// user answers.
		assertEquals("成都市", PreferenceUtil.getString(app, "city_name_last_location", ""));
		// Confirming closes the dialog, writes the located city's id "248" and its name into
		// preferences, and raises AppState.needsRefresh. The wait then needs both the new city
		// label and the three Chengdu banners.
		dialog.getWindow().findViewById(R.id.tv_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("248", PreferenceUtil.getString(app, "city_id", ""));
		assertEquals("成都市", PreferenceUtil.getString(app, "city_name", ""));
		assertTrue(AppState.needsRefresh);
		Await.until(() -> "成都市".equals(text(home, R.id.tv_selected_city))
				&& ((ImageGallery) home.findViewById(R.id.ig_homepage_top)).getAdapter().getCount() == 3);
	}

	@Test
	public void laterKeepsTheCityAndAnUnservedPlaceOpensThePicker() {
		AppState.cityCode = "北京市";
		AppState.cityPinyin = "北京市";
		GoGoHomePageActivity home = homeTab().get();
		// Choosing "later" keeps the Beijing city in AppState.
		switchDialog().getWindow().findViewById(R.id.tv_later).performClick();
		assertEquals("北京市", AppState.cityCode);

		// Moves the fix to Shanghai. The reset clears the recorded dialogs, so the cityDialog
		// check below cannot find the Beijing one. The new home activity is expected to open the
		// city picker and show no switch dialog.
		locate(31.23, 121.47);
		ShadowDialog.reset();
		GoGoHomePageActivity shanghai = Robolectric.buildActivity(GoGoHomePageActivity.class).setup().get();
		Await.until(() -> shadowOf(shanghai).peekNextStartedActivity() != null);
		assertEquals(SCREENS + "home.SelectCityActivity", shadowOf(shanghai).getNextStartedActivity().getComponent().getClassName());
		assertNull(cityDialog());
		home.finish();
	}
}
