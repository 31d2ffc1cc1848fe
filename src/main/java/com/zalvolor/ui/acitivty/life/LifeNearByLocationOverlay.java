/*
 * Location overlay for the near-by screen whose dispatchTap returns true, so taps on the location
 * marker are reported as handled with no further action.
 */
package com.zalvolor.ui.acitivty.life;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public final class LifeNearByLocationOverlay extends MyLocationOverlay {

	final LifeNearByActivity activity;

	public LifeNearByLocationOverlay(LifeNearByActivity activity,
			MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected final boolean dispatchTap() {
		return true;
	}
}
