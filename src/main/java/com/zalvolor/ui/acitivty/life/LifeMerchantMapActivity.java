/*
 * Shows a merchant's position on a Baidu map together with the user's own location. The merchant's
 * latitude and longitude come from the "data" bundle, and the user's come from GoGoApp's stored
 * settings. Both are drawn as overlays: a location overlay for the user and a marker overlay for
 * the merchant, and the map is centred on the merchant at zoom 14. Every lifecycle callback passes
 * on to the map view, guarded by a null check.
 */
package com.zalvolor.ui.acitivty.life;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.BaiduMapView;

public class LifeMerchantMapActivity extends BaseFragmentActivity {

	LocationEntity location;
	Drawable merchantIcon;
	OverlayItem merchantItem;
	GeoPoint merchantPoint;

	private MapController mapController = null;
	private BaiduMapView mapView = null;
	private LocationData locationData = null;
	private LifeMerchantMapLocationOverlay myLocationOverlay = null;
	double merchantLatitude = 0;
	double merchantLongitude = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.life_merchantmap_activity);

		// Bundle.getDouble returns 0.0 for a missing key, so absent "lat" or "longitude" extras
		// place the merchant at 0,0.
		merchantLatitude = getIntent().getBundleExtra("data").getDouble("lat");
		merchantLongitude = getIntent().getBundleExtra("data").getDouble(
				"longitude");
		merchantIcon = getResources()
				.getDrawable(R.drawable.map_blue_icon_);

		mapView = (BaiduMapView) findViewById(R.id.mapview);
		mapController = mapView.getController();
		mapView.getController().setZoom(14);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);

		myLocationOverlay = new LifeMerchantMapLocationOverlay(this, mapView);

		// 定位图层初始化
		locationData = new LocationData();
		location = GoGoApp.getInstance().getSettings();
		locationData.latitude = location.getLatitude();
		locationData.longitude = location.getLongitude();
		// 如果不显示定位精度圈，将accuracy赋值为0即可
		locationData.accuracy = 0;
		myLocationOverlay.setData(locationData);
		// 添加定位图层
		mapView.getOverlays().add(myLocationOverlay);
		// GeoPoint takes integer microdegrees: e.g. 39.915 becomes 39915000, and the int cast
		// truncates any further decimals toward zero.
		mapController.animateTo(new GeoPoint((int) (merchantLatitude * 1e6),
				(int) (merchantLongitude * 1e6)));
		mapView.refresh();

		merchantPoint = new GeoPoint((int) (merchantLatitude * 1e6),
				(int) (merchantLongitude * 1e6));
		// The merchant point is the same coordinate the map was centred on, so the marker opens in
		// the middle of the view.
		merchantItem = new OverlayItem(merchantPoint, "DDD", "item1");
		merchantItem.setMarker(merchantIcon);
		LifeMerchantMapItemOverlay itemOverlay = new LifeMerchantMapItemOverlay(
				this, merchantIcon, mapView);
		mapView.getOverlays().add(itemOverlay);
		// The item is added after the overlay is in the map's overlay list, so it is drawn with
		// that overlay.
		itemOverlay.addItem(merchantItem);
		setClickToFinish(R.id.iv_button_menu_back);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			// The map view is destroyed after super.onDestroy so that it is released last.
			mapView.destroy();
		}
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			// The map is paused before the activity's own pause and resumed before its own resume
			// in onResume.
			mapView.onPause();
		}
		super.onPause();
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mapView != null) {
            mapView.onRestoreInstanceState(savedInstanceState);
        }
    }

	@Override
	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // The map's state is written into the same bundle after the activity's own state, and
            // read back the same way in onRestoreInstanceState.
            mapView.onSaveInstanceState(outState);
        }
    }
}
