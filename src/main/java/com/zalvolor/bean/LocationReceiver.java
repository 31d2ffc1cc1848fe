/*
 * Receives fixes from the location SDK and writes them into the owning LocationEntity. Accepted
 * fixes are forwarded to owner.onLocated, stored as the current location and coordinates, and sent
 * for reverse geocoding; any other fix only sets locationFailed.
 */
package com.zalvolor.bean;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalvolor.bean.support.PreferenceUtil;

/**
 * 百度定位回调.
 */
public final class LocationReceiver implements BDLocationListener {

	final LocationEntity owner;

	public LocationReceiver(LocationEntity instance) {
		super();
		this.owner = instance;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// 除错模式下,从Preference直接获取.
		if (Logger.debugEnabled) {
			// With debugging on, a stored "Location" preference of "失败" forces a failure before
			// the fix is read. The default "真实" falls through to normal handling.
			String state = PreferenceUtil.getString(owner.context, "Location", "真实");
			if (state.equals("失败")) {
				owner.locationFailed = true;
				return;
			}
		}

		// 正常的模式下,直接根据LocType来判断: 161, 61, 66, 68 视为定位成功
		if (location.getLocType() == 161 ||
			location.getLocType() == 61 ||
			location.getLocType() == 66  ||
			location.getLocType() == 68) {
			//定位成功
			owner.onLocated(location);
			owner.currentLocation = location;
			owner.mLatitude = location.getLatitude();
			owner.mLongitude = location.getLongitude();
			// GeoPoint takes integer microdegrees, latitude first. For example 39.915 becomes
			// 39915000, and the cast drops any fraction beyond six places.
			int mLongitudeByE6 = (int) (location.getLongitude() * 1E6);
			int mLatitudeE6 = (int) (location.getLatitude() * 1E6);
			owner.mapSearch.reverseGeocode(new GeoPoint(mLatitudeE6, mLongitudeByE6));
		} else {
			owner.locationFailed = true;
		}
	}
}
