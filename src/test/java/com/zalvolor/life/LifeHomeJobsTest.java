package com.zalvolor.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.Logger;
import com.zalvolor.server.StubServer;
import com.zalvolor.state.AppState;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.ui.acitivty.life.LifeActivity;
import com.zalvolor.ui.acitivty.life.LifeBusinessCircleActivity;
import com.zalvolor.ui.acitivty.life.LifeFoodStreetActivity;
import com.zalvolor.ui.acitivty.life.LifeMyOrderListActivity;
import com.zalvolor.ui.acitivty.life.LifeNearByActivity;
import com.zalvolor.ui.acitivty.life.LifeNiceGoodsListActivity;
import com.zalvolor.ui.acitivty.life.LifeOrderbyListActivity;
import com.zalvolor.ui.acitivty.life.LifeSearchMerchantListActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;
import com.zalvolor.ui.acitivty.tabhost.ComingSoonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalvolor.life.LifeScreens.*;
import static com.zalvolor.life.LifeTesting.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LIFE-2 the life home: circles, food streets and the feature entries, with their location check. */
@RunWith(RobolectricTestRunner.class)
public class LifeHomeJobsTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
		GoGoApp.setDeviceId(null);
		AppState.isFirstLaunch = true;
	}

	@After
	public void stopServer() {
		server.stop();
		Logger.debugEnabled = false;
		GoGoApp.setDeviceId(null);
		AppState.isFirstLaunch = true;
	}

	private static LifeActivity home() {
		LifeActivity home = start(LifeActivity.class, new Intent());
		GridView circles = (GridView) home.findViewById(R.id.gv_business);
		Await.until(() -> circles.getAdapter() != null);
		return home;
	}

	private static String cell(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.dynamic_tx_comment)).getText().toString();
	}

	private static String opened(Activity from, int entry) {
		from.findViewById(entry).performClick();
		Intent next = next();
		return next == null ? null : next.getComponent().getClassName();
	}

	// LIFE-2: the home lists the city's circles and hot food streets and caches the reply.
	@Test
	public void homeListsCirclesAndFoodStreetsAndOpensACircle() {
		LifeActivity home = home();
		GridView circles = (GridView) home.findViewById(R.id.gv_business);
		GridView streets = (GridView) home.findViewById(R.id.gv_food);
		assertEquals(2, circles.getAdapter().getCount());
		assertEquals("春熙路", cell(circles, 0));
		assertEquals("宽巷子", cell(streets, 1));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ly_life_arownumber).getVisibility());
		assertTrue(GoGoApp.getSavedDeviceId().contains("宽窄巷子"));

		LifeTesting.tap(circles, 1);
		Intent circle = next();
		assertEquals(LifeBusinessCircleActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("2", circle.getBundleExtra("data").getString("id"));
		assertEquals("宽窄巷子", circle.getBundleExtra("data").getString("name"));
	}

	@Test
	public void entriesOpenTheirScreensAndMineAsksALoggedOutUserToLogIn() {
		LifeTesting.locatedIn("成都");
		LifeActivity home = home();
		assertEquals(LifeNearByActivity.class.getName(), opened(home, R.id.ly_life_near));
		assertEquals(LifeOrderbyListActivity.class.getName(), opened(home, R.id.ly_life_orderby));
		assertEquals(LifeSearchMerchantListActivity.class.getName(), opened(home, R.id.ed_life_search));
		assertEquals(LifeNiceGoodsListActivity.class.getName(), opened(home, R.id.ly_life_weekgoods));

		home.findViewById(R.id.ly_life_mine).performClick();
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("com.zalvolor.login_default", login.intent.getAction());
		assertEquals(4, login.requestCode);
		login();
		assertEquals(LifeMyOrderListActivity.class.getName(), opened(home, R.id.ly_life_mine));
	}

	// A food street needs a located device: the tap locates it first, then opens the street there.
	@Test
	public void foodStreetLocatesFirstThenOpensWithTheFix() {
		LifeTesting.deviceIn("成都");
		LifeActivity home = home();
		LifeTesting.tap((GridView) home.findViewById(R.id.gv_food), 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent[] street = new Intent[1];
		Await.until(() -> (street[0] = next()) != null);
		assertEquals(LifeFoodStreetActivity.class.getName(), street[0].getComponent().getClassName());
		Bundle data = street[0].getBundleExtra("data");
		assertEquals("11", data.getString("id"));
		assertEquals("春熙坊小吃街", data.getString("name"));
		assertEquals(LifeTesting.LAT, data.getDouble("Latitude"), 1e-6);
		assertTrue(data.getString("pic").endsWith("img/street11.png"));
	}

	// Nearby needs the device in the chosen city (成都市 unless changed).
	@Test
	public void nearbyInAnotherCityIsRefused() {
		LifeTesting.locatedIn("北京");
		LifeActivity home = home();
		assertNull(opened(home, R.id.ly_life_near));
		assertEquals(home.getString(R.string.location_unfit), ShadowToast.getTextOfLatestToast());
		assertEquals("search does not ask for the city", LifeSearchMerchantListActivity.class.getName(), opened(home, R.id.ed_life_search));
	}

	// A city the service does not reach yet opens the coming-soon screen; a refused reply a toast.
	@Test
	public void unservedCityShowsComingSoonAndAFailedReplyAToast() {
		server.on("Live/home", request -> "{\"status\":1,\"data\":{\"result\":false}}");
		start(LifeActivity.class, new Intent());
		Intent[] next = new Intent[1];
		Await.until(() -> (next[0] = next()) != null);
		assertEquals(ComingSoonActivity.class.getName(), next[0].getComponent().getClassName());

		GoGoApp.setDeviceId(null);
		AppState.isFirstLaunch = true;
		server.on("Live/home", request -> StubServer.envelope(0, "服务器忙", null));
		LifeActivity home = start(LifeActivity.class, new Intent());
		Await.until(() -> "数据获取失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, home.findViewById(R.id.ly_business).getVisibility());
	}
}
