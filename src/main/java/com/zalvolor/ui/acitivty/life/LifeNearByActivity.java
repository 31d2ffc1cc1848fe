/*
 * Shows nearby places in three swipeable tabs over a Baidu map centred on the location stored in
 * the app settings. The RadioGroup and the ViewPager each get a listener built with this activity,
 * and those listeners and the pager adapter can use the package-visible tab fields. The map view's
 * pause, resume, save, restore and destroy calls are passed on from the activity's own lifecycle
 * callbacks.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.LocationEntity;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.BaiduMapView;

public class LifeNearByActivity extends BaseFragmentActivity {

	RadioGroup tabGroup;
	RadioButton firstTab;
	RadioButton secondTab;
	RadioButton thirdTab;
	/**
	 * These are resolved once in onCreate from R.color.white and R.color.black.
	 */
	int selectedColor;
	int unselectedColor;
	ViewPager viewPager;
	private LifeNearByPagerAdapter pagerAdapter;
	/**
	 * Page titles, listed in tab order.
	 */
	String[] tabTitles = { "美食", "时尚", "附近动态" };

	private MapController mapController = null;
	private BaiduMapView mapView = null;
	private LocationData locationData = null;
	private LifeNearByLocationOverlay locationOverlay = null;
	/**
	 * A snapshot of the settings location taken in onCreate. It is not updated afterwards.
	 */
	LocationEntity currentLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifenearby_activity);
		setClickToFinish(R.id.iv_button_menu_back);

		tabGroup = (RadioGroup) findViewById(R.id.group_menu);
		firstTab = (RadioButton) tabGroup.getChildAt(0);
		secondTab = (RadioButton) tabGroup.getChildAt(1);
		thirdTab = (RadioButton) tabGroup.getChildAt(2);
		selectedColor = mContext.getResources().getColor(R.color.white);
		unselectedColor = mContext.getResources().getColor(R.color.black);
		tabGroup.setOnCheckedChangeListener(new LifeNearByCheckedChangeListener(
				LifeNearByActivity.this));

		viewPager = (ViewPager) findViewById(R.id.vPager);
		// A limit of 3 with three pages keeps every page's fragment alive while the user swipes.
		viewPager.setOffscreenPageLimit(3);
		viewPager
				.setOnPageChangeListener(new LifeNearByPageChangeListener(this));
		pagerAdapter = new LifeNearByPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// This runs after setAdapter, so whatever the check listener does to the pager, the pages
		// already exist.
		tabGroup.check(R.id.radio_hot);

		mapView = (BaiduMapView) findViewById(R.id.mapview);
		mapController = mapView.getController();
		mapView.getController().setZoom(14.0f);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);

		locationOverlay = new LifeNearByLocationOverlay(this, mapView);
		locationData = new LocationData();
		currentLocation = GoGoApp.getInstance().getSettings();
		// The overlay marker and the map centre both use the same stored coordinates.
		locationData.latitude = currentLocation.getLatitude();
		locationData.longitude = currentLocation.getLongitude();

		locationData.accuracy = 0;
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		// 更新地图
		GeoPoint point = new GeoPoint(
				(int) (locationData.latitude * 1E06),
				(int) (locationData.longitude * 1E06));
		// point holds integer microdegrees: the degrees are multiplied by 1e6 and truncated, so
		// latitude 39.915 becomes 39915000. refresh then redraws the map with the new overlay.
		mapController.animateTo(point);
		mapView.refresh();

	}

	@Override
	protected void onPause() {
		// The null checks here and in the next three callbacks skip forwarding when mapView was
		// never assigned.
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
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
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mapView != null) {
			mapView.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

}
