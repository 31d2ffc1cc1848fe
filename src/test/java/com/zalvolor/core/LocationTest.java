/*
 * Drives the location singleton through a recording callback: each callback appends a string to
 * events, and locate() starts a request and waits for the first event. setUp grants fine-location
 * permission and resets the singleton by reflection, so each test gets an instance bound to the
 * current Robolectric application. One test expects failure while there is no known fix, then
 * success once the shadow LocationManager holds a GPS fix. The other turns on debug logging and
 * supplies a city through preferences; tearDown turns the static debug flag off again.
 */
package com.zalvolor.core;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.CityCheckResult;
import com.zalvolor.bean.LocationCallback;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CORE-14: a location fix from the device (or the debug setting) reaches the app; no fix is a failure. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * Entries are "start", "failed", or "latitude,longitude,city" built by string concatenation.
	 */
	private final List<String> events = new ArrayList<String>();

	private LocationEntity entity;

	@Before
	public void setUp() throws Exception {
		shadowOf(GoGoApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// the singleton outlives Robolectric's per-test application: bind a fresh one to this one
		Field instance = LocationEntity.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		entity = LocationEntity.getInstance();
		entity.setLocationListener(new LocationCallback() {
			@Override
			public void onLocateStart() {
				events.add("start");
			}

			@Override
			public void onLocateFailed() {
				events.add("failed");
			}

			@Override
			public void onLocated(double latitude, double longitude, String cityName, String address) {
				events.add(latitude + "," + longitude + "," + cityName);
			}
		});
	}

	@After
	public void tearDown() {
		// Logger.debugEnabled is static, so leaving it on would send later tests down the debug
		// location path.
		Logger.debugEnabled = false;
	}

	private void locate() {
		entity.startLocation();
		// Waits only until the list is non-empty, so events.get(0) is whichever callback fired
		// first.
		com.zalvolor.testing.Await.until(() -> !events.isEmpty());
	}

	@Test
	public void deviceFixIsReportedOrFailureWhenThereIsNone() {
		locate();
		assertEquals("failed", events.get(0));
		// With no last known location, the entity marks itself failed and checkLocation(false)
		// reports FAIL.
		assertTrue(entity.locationFailed);
		assertEquals(CityCheckResult.FAIL, entity.checkLocation(false));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5);
		fix.setLongitude(104.0);
		LocationManager manager = (LocationManager) entity.context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		events.clear();
		locate();
		// The fix carries only coordinates, so the city argument is null and the concatenation
		// prints "null".
		assertEquals("30.5,104.0,null", events.get(0));
		assertFalse(entity.locationFailed);
		assertEquals(CityCheckResult.SCUCESS, entity.checkLocation(false));
		// The same fix passes checkCity(false) but not checkCity(true), so the true flag adds a
		// condition that a fix with no city name does not meet.
		assertEquals(CityCheckResult.UNFITECITY, entity.checkCity(true));
		assertEquals(CityCheckResult.SCUCESS, entity.checkCity(false));
	}

	@Test
	public void debugSettingGivesAFixedCityOrAFailure() {
		Logger.debugEnabled = true;
		// With debug on, the "Location" preference replaces the device fix: a known name yields
		// fixed coordinates, and the "city_name" preference becomes the reported city.
		PreferenceUtil.putString(entity.context, "Location", "北京");
		PreferenceUtil.putString(entity.context, "city_name", "北京市");
		locate();
		assertEquals("39.904989,116.405285,北京市", events.get(0));
		assertEquals(CityCheckResult.SCUCESS, entity.checkCity(true));

		PreferenceUtil.putString(entity.context, "Location", "失败");
		events.clear();
		entity.startLocation();
		// The failing debug case idles the main looper directly instead of calling locate(), and
		// reads the result from locationFailed rather than from events.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(entity.locationFailed);
	}
}
