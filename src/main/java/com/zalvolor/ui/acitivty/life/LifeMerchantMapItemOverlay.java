/*
 * Marker overlay for the merchant map screen. Tapping a marker only prints its index and returns
 * true. Taps on the map are passed to the base overlay and then reported as not handled.
 */
package com.zalvolor.ui.acitivty.life;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class LifeMerchantMapItemOverlay extends ItemizedOverlay<OverlayItem> {
	final LifeMerchantMapActivity activity;

	public LifeMerchantMapItemOverlay(LifeMerchantMapActivity activity,
			Drawable drawable, MapView mapView) {
		super(drawable, mapView);
		this.activity = activity;
	}

	@Override
	protected final boolean onTap(int item) {
		System.out.println("item onTap: " + item);
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint pt, MapView mapView) {
		super.onTap(pt, mapView);
		return false;
	}
}
