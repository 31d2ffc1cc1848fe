/*
 * Applies the city given at construction: it writes the id into AppState.cityName and the name
 * into AppState.cityCode, clears the device id, and sets the logged-in and refresh flags. It then
 * stores both values under "city_id" and "city_name" and asks the activity to request home data
 * again.
 */
package com.zalvolor.ui.acitivty.home;

import android.view.View;

import com.zalvolor.GoGoApp;
import com.zalvolor.state.AppState;
import com.zalvolor.bean.support.PreferenceUtil;

final class CityConfirmClickListener implements View.OnClickListener {

	CityConfirmClickListener(GoGoHomePageActivity activity, String cityId, String cityName) {
		this.activity = activity;
		this.cityId = cityId;
		this.cityName = cityName;
	}

	final GoGoHomePageActivity activity;
	private final String cityId;
	private final String cityName;

	@Override
	public final void onClick(View v) {
		AppState.cityName = cityId;
		AppState.cityCode = cityName;
		GoGoApp.getInstance();
		GoGoApp.setDeviceId("");
		AppState.isLoggedIn = true;
		AppState.needsRefresh = true;
		PreferenceUtil.putString(activity.mContext, "city_id", AppState.cityName);
		PreferenceUtil.putString(activity.mContext, "city_name", AppState.cityCode);
		activity.requestHomeData();
	}
}
