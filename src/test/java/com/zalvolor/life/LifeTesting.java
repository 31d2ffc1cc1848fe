package com.zalvolor.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;

import static org.robolectric.Shadows.shadowOf;

/** What the life-a tests add to LifeScreens: a located device, lists read and tapped as the user does. */
final class LifeTesting {

	/** Chengdu, where the seeded merchants are. */
	static final double LAT = 30.659462, LNG = 104.065735;

	/**
	 * The device is in this city (成都, 北京 or 广州), through the app's own simulated-location
	 * setting; the app has not asked for the fix yet. Tests reset Logger.debugEnabled.
	 */
	static void deviceIn(String city) {
		Logger.debugEnabled = true;
		PreferenceUtil.putString(GoGoApp.getContext(), "Location", city);
		Device.fix(LAT, LNG);
	}

	/** The app has located the device in this city. */
	static void locatedIn(String city) {
		deviceIn(city);
		final String[] found = new String[1];
		LocationEntity settings = GoGoApp.getInstance().getSettings();
		settings.setLocationListener(new com.zalvolor.bean.LocationCallback() {
			@Override
			public void onLocated(double lat, double lon, String cityName, String address) {
				found[0] = cityName;
			}

			@Override
			public void onLocateFailed() {
			}

			@Override
			public void onLocateStart() {
			}
		});
		settings.startLocation();
		Await.until(() -> found[0] != null);
	}

	static Intent next() {
		return shadowOf(GoGoApp.getInstance()).getNextStartedActivity();
	}

	/** Waits for the list to show this many rows (headers aside). */
	static void rows(final ListView list, final int count) {
		LifeScreens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == count);
	}

	/** Taps a row of a list or grid as the user does. */
	static void tap(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Lets a screen lay out its pages and start the lists, which load half a second after they show. */
	static void settle() {
		for (int i = 0; i < 3; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		}
	}
}
