/*
 * Gives the Robolectric shadow of the app's LocationManager a GPS last-known location, or clears
 * it, and then uses reflection to empty LocationEntity's static instance field and store
 * LocationEntity.getInstance() in GoGoApp's settings field. Both fix and noFix call renew last, so
 * the singleton is fetched only after the location has changed.
 */
package com.zalvolor.testing;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.LocationEntity;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The simulated device's location: gives it a fix (or none) and renews the app's location
 * singleton, which would otherwise keep the previous test's application and fix.
 */
public final class Device {

	public static void fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// noFix only clears the location, so the GPS provider stays in whatever enabled state the
		// last fix left it.
		manager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		manager().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		renew();
	}

	public static void noFix() {
		manager().setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		renew();
	}

	private static org.robolectric.shadows.ShadowLocationManager manager() {
		return shadowOf((LocationManager) GoGoApp.getContext().getSystemService(Context.LOCATION_SERVICE));
	}

	private static void renew() {
		try {
			Field instance = LocationEntity.class.getDeclaredField("instance");
			instance.setAccessible(true);
			// The field is static, so the target object passed to set is null.
			instance.set(null, null);
			Field settings = GoGoApp.class.getDeclaredField("settings");
			settings.setAccessible(true);
			settings.set(GoGoApp.getInstance(), LocationEntity.getInstance());
		} catch (ReflectiveOperationException e) {
			// A field missing under these names fails the test here instead of surfacing as a
			// checked exception.
			throw new AssertionError(e);
		}
	}
}
