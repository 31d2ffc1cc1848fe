// Stand-in for the outside location SDK's client (stubs/java, G11; the location device is not
// rebuilt): a request reports Android's last known location (GPS first, then network and passive)
// as a fix, or locType 62 when the device has none, to every registered listener on the main
// thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		final BDLocation result = new BDLocation();
		Location last = lastKnownLocation();
		if (last != null) {
			result.setLocType(LocationManager.GPS_PROVIDER.equals(last.getProvider()) ? 61 : 161);
			result.setLatitude(last.getLatitude());
			result.setLongitude(last.getLongitude());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(result);
				}
			}
		});
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
				LocationManager.PASSIVE_PROVIDER };
		for (String provider : providers) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (RuntimeException e) {
				// provider missing or not permitted
			}
		}
		return null;
	}
}
