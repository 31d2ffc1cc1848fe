// Stand-in for the outside map SDK's search (stubs/java, G12 reverse geocoding; the map service
// is not rebuilt): looks the point up with Android's Geocoder off the main thread and reports
// the city and address (null when none is found) to the listener on the main thread.
package com.baidu.mapapi.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.Locale;

public class MKSearch {

	public interface AddressListener {
		void onGetAddress(String city, String address);
	}

	private final Context context;
	private final AddressListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MKSearch(Context context, AddressListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public void reverseGeocode(final GeoPoint point) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String city = null;
				String address = null;
				try {
					List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(
							point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 1);
					if (found != null && !found.isEmpty()) {
						city = found.get(0).getLocality();
						address = found.get(0).getAddressLine(0);
					}
				} catch (Exception e) {
					// no geocoder service: city and address stay unknown
				}
				final String foundCity = city;
				final String foundAddress = address;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onGetAddress(foundCity, foundAddress);
					}
				});
			}
		}).start();
	}
}
