/*
 * Robolectric tests for the city picker, the API-server and simulated-location debug lists, and
 * the nearby-users list, each run against a stub server. Setup starts the server and resets the
 * static AppState city fields; teardown stops the server and switches debug logging back off,
 * because these statics outlive a single test. locate feeds a device fix into LocationEntity and
 * runs the tasks already due on the main looper, and start builds a screen from an empty intent.
 * Tests tap list rows and then check stored preferences, the static ApiUrls and AppState, and the
 * activities started on the application, read one at a time through next.
 */
package com.zalvolor.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.google.gson.JsonObject;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.server.StubServer;
import com.zalvolor.state.AppState;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.server.HomeApi;
import com.zalvolor.ui.acitivty.home.NearByFriendsActivity;
import com.zalvolor.ui.acitivty.home.SelectCityActivity;
import com.zalvolor.ui.acitivty.host.LocationListActivity;
import com.zalvolor.ui.acitivty.host.ServerListActivity;
import com.zalvolor.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HOME-1 to HOME-8: the home tab, its city, nearby users and the debug pickers. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private StubServer server;
	/**
	 * Started activities and broadcasts are read from this application's shadow.
	 */
	private final GoGoApp app = GoGoApp.getInstance();

	@Before
	public void startServer() {
		server = AppServer.start();
		// As the launcher leaves them for a user in Chengdu.
		AppState.cityName = "248";
		AppState.cityCode = "成都市";
		// Clearing allCityResult keeps the served-city list from one test out of the next.
		AppState.allCityResult = null;
	}

	@After
	public void stopServer() {
		server.stop();
		// simulateTheLocation turns debug mode on, and this static would otherwise carry over into
		// the following tests.
		Logger.debugEnabled = false;
	}

	private static void locate(double latitude, double longitude) {
		Device.fix(latitude, longitude);
		LocationEntity.getInstance().startLocation();
		// idleFor with a zero duration runs whatever the location start has already queued on the
		// paused main looper, without moving the clock, so the fix is in before a screen starts.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ZERO);
	}

	private static <A extends Activity> A start(Class<A> type) {
		return Robolectric.buildActivity(type, new Intent()).setup().get();
	}

	private Intent next() {
		// Each call takes one started intent, and returns null once none are left; the assertNull
		// checks depend on this.
		return shadowOf(app).getNextStartedActivity();
	}

	private static TextView row(ListView list, int position) {
		// Rows in these lists are plain TextViews, so the row view itself carries the text and
		// colour being checked.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private static SelectCityActivity cityScreen() {
		SelectCityActivity screen = start(SelectCityActivity.class);
		Await.until(() -> ((ListView) screen.findViewById(R.id.lv_city_list)).getAdapter() != null);
		// Three served cities, matching the three names in the dialog text asserted in
		// aCityTheAppDoesNotServeListsTheServedOnes.
		assertEquals(3, ((ListView) screen.findViewById(R.id.lv_city_list)).getAdapter().getCount());
		return screen;
	}

	// HOME-5
	@Test
	public void chooseAnotherCity() {
		locate(30.66, 104.07);
		SelectCityActivity screen = cityScreen();
		assertEquals("成都市", ((TextView) screen.findViewById(R.id.tv_location_city)).getText().toString());
		ListView list = screen.findViewById(R.id.lv_city_list);
		assertEquals("北京市", row(list, 1).getText().toString());
		// Row 1 is Beijing; picking it stores city id "1" and its name, and marks the app as
		// needing a refresh.
		shadowOf(list).performItemClick(1);
		assertEquals("1", PreferenceUtil.getString(app, "city_id", ""));
		assertEquals("北京市", PreferenceUtil.getString(app, "city_name", ""));
		assertEquals("北京市", AppState.cityCode);
		assertTrue(AppState.needsRefresh);
		Intent main = next();
		assertEquals(MainTabhostActivity.class.getName(), main.getComponent().getClassName());
		// A second started intent here would mean the main tabs were started twice.
		assertNull("the main tabs are started once", next());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theLocatedCityAgainKeepsTheChoice() {
		locate(30.66, 104.07);
		SelectCityActivity screen = cityScreen();
		// Tapping the located city, which is also the current one, sets RESULT_OK and keeps
		// cityName at 248.
		screen.findViewById(R.id.tv_location_city).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(MainTabhostActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("248", AppState.cityName);
	}

	@Test
	public void aCityTheAppDoesNotServeListsTheServedOnes() {
		// A fix whose city is not among the three served ones, so tapping it opens the dialog
		// instead of choosing.
		locate(31.23, 121.47);
		SelectCityActivity screen = cityScreen();
		screen.findViewById(R.id.tv_location_city).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String text = ((TextView) dialog.getWindow().findViewById(R.id.tv_msg_info)).getText().toString();
		assertTrue(text, text.startsWith("当前只提供成都市、北京市、广州市的生活服务") && text.endsWith("您所在的城市尚未开通"));
		dialog.getWindow().findViewById(R.id.tv_ok).performClick();
		assertFalse(dialog.isShowing());
		// Closing the dialog starts no screen.
		assertNull(next());
		screen.findViewById(R.id.iv_selectcity_back).performClick();
		assertTrue(screen.isFinishing());
	}

	// HOME-7
	@Test
	public void switchTheApiServer() {
		// The user is logged in first, so the logout that comes with a server switch can be
		// observed.
		UserSession.saveUserId("1001");
		app.getCurrentUser().setUserId("1001");
		app.getCurrentUser().setLoginState(1);
		ServerListActivity screen = start(ServerListActivity.class);
		ListView list = screen.findViewById(R.id.lv_server_list);
		// Four servers are listed; row 1 is the one at picked.
		assertEquals(4, list.getAdapter().getCount());
		String picked = "http://v32.test.example/api33/";
		shadowOf(list).performItemClick(1);
		assertEquals(picked, PreferenceUtil.getString(app, "ip_host", ""));
		// The API URLs are rebuilt from the chosen base, for example picked + "User/login".
		assertEquals(picked + "User/login", com.zalvolor.ApiUrls.userLoginUrl);
		assertEquals(picked + "Bighome/getHomedata", com.zalvolor.ApiUrls.bighomeDataUrl);
		assertEquals("", UserSession.getUserId());
		assertFalse(app.isLoggedIn());
		assertEquals("com.zalvolor.login_out", shadowOf(app).getBroadcastIntents().get(0).getAction());
		// After logging out, the app relaunches itself through its package's launch intent and
		// finishes the list.
		assertEquals(app.getPackageManager().getLaunchIntentForPackage("com.zalvolor").getComponent(), next().getComponent());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theCurrentServerIsRedAndPickingItOnlyCloses() {
		// With this base stored, row 2 is the current server and is drawn in red.
		PreferenceUtil.putString(app, "ip_host", "http://v33.service.example/api33/");
		ServerListActivity screen = start(ServerListActivity.class);
		ListView list = screen.findViewById(R.id.lv_server_list);
		assertEquals(Color.RED, row(list, 2).getCurrentTextColor());
		assertFalse(Color.RED == row(list, 1).getCurrentTextColor());
		shadowOf(list).performItemClick(2);
		assertTrue(screen.isFinishing());
		assertNull(next());
		// Picking the current server changes nothing: there is no relaunch, and the URLs still
		// point at the stub server's base.
		assertEquals(server.baseUrl() + "User/login", com.zalvolor.ApiUrls.userLoginUrl);
	}

	// HOME-8
	@Test
	public void simulateTheLocation() {
		LocationListActivity screen = start(LocationListActivity.class);
		ListView list = screen.findViewById(R.id.lv_server_list);
		// With no location stored, row 0 is the one drawn in red.
		assertEquals(Color.RED, row(list, 0).getCurrentTextColor());
		// Row 2 stores 北京 under "Location" and relaunches the app.
		shadowOf(list).performItemClick(2);
		assertEquals("北京", PreferenceUtil.getString(app, "Location", ""));
		assertEquals(app.getPackageManager().getLaunchIntentForPackage("com.zalvolor").getComponent(), next().getComponent());
		assertTrue(screen.isFinishing());
		// The restarted app, in debug mode, is located in Beijing whatever the device says.
		Logger.debugEnabled = true;
		locate(30.66, 104.07);
		// With debug mode on, the stored choice wins over the Chengdu fix, giving a latitude of
		// 39.904989 to within 1e-6.
		assertEquals(39.904989, LocationEntity.getInstance().getLatitude(), 1e-6);
	}

	/** Users 2001 to 2012 around Chengdu's centre, 2001 the nearest. */
	private void usersNearby() {
		// User i sits at latitude 30.66 + i * 0.001, so 2001 at 30.661 is the nearest of the
		// twelve and 2012 at 30.672 the farthest; newfeedcount is i - 1, and odd i gives sex "1".
		for (int i = 1; i <= 12; i++) {
			JsonObject user = new JsonObject();
			user.addProperty("id", 2000 + i);
			user.addProperty("username", "user" + i);
			user.addProperty("nickname", "邻居" + i);
			user.addProperty("sex", i % 2 == 0 ? "2" : "1");
			user.addProperty("desc", "住在附近");
			user.addProperty("newfeedcount", String.valueOf(i - 1));
			server.users.put(String.valueOf(2000 + i), user);
			server.api(HomeApi.class).locations.put(String.valueOf(2000 + i), new double[] { 30.66 + i * 0.001, 104.07 });
		}
	}

	// HOME-6
	@Test
	public void nearbyUsersPageByPage() {
		usersNearby();
		// The screen searches around this fix; the seeded user 1001 is nearer than all twelve.
		locate(30.66, 104.07);
		NearByFriendsActivity<?> screen = start(NearByFriendsActivity.class);
		ListView list = screen.listView;
		// 1001 plus the twelve seeded users make 13 in all: a first page of 10, then 3 more after
		// loading the next page.
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		ListAdapter rows = list.getAdapter();
		// gogo (1001) is the nearest.
		View first = rows.getView(0, null, list);
		assertEquals("果果", ((TextView) first.findViewById(R.id.tx_name)).getText().toString());
		assertEquals("3条足迹", ((TextView) first.findViewById(R.id.tx_trck)).getText().toString());
		screen.onRefreshEnd();
		Await.until(() -> list.getAdapter().getCount() == 13);
		screen.onRefreshEnd();
		// With all 13 listed, loading the next page only shows a toast.
		assertEquals("暂无更多", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		screen.onRefreshStart();
		// Refreshing from the start resets the list to its first page of 10.
		Await.until(() -> list.getAdapter().getCount() == 10);

		// Saving 1001 as the user makes row 0, which is 1001, open with type 1 as the user's own
		// page, while row 1, another user, opens with type 2.
		UserSession.saveUserId("1001");
		shadowOf(list).performItemClick(0);
		Intent own = next();
		assertEquals("com.zalvolor.ui.acitivty.profile.PersonDynamicActivity", own.getComponent().getClassName());
		assertEquals("1001", own.getBundleExtra("data").getString("userid"));
		assertEquals(1, own.getBundleExtra("data").getInt("type"));
		shadowOf(list).performItemClick(1);
		assertEquals(2, next().getBundleExtra("data").getInt("type"));
	}
}
