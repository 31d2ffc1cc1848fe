/*
 * Handler for the daily list activity that reacts to three message codes: 0 shows the result's
 * info text as a toast, 3 applies a city lookup result, and 4 starts that lookup from the user's
 * stored coordinates. WaitForLocationThread sends code 4 to activity.mHandler. The lookup is given
 * activity.mHandler and code 3 as its reply target, so cases 4 and 3 form one location-to-city
 * chain.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.api.HttpService;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.domain.city.CityLocationDomain;
import com.zalvolor.domain.http.service.HttpResultAllCityDomain;
import com.zalvolor.domain.http.service.HttpResultDomain;
import com.zalvolor.state.AppState;

final class EveryDayListHandler extends Handler {

	final EveryDayListActivity activity;

	EveryDayListHandler(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {

		switch (paramMessage.what) {
		case 0:
			// A code 0 message with no result object changes nothing, not even the loading state.
			if (paramMessage.obj != null) {
				activity.dismissLoading();
				HttpResultDomain localHttpResultDomain = (HttpResultDomain) paramMessage.obj;
				Toast.makeText(activity.mContext, localHttpResultDomain.info, 0).show();
			}
			break;
		case 3:
			if (paramMessage.obj != null) {
				HttpResultAllCityDomain localHttpResultAllCityDomain = (HttpResultAllCityDomain) paramMessage.obj;

				// The whole lookup result is stored globally, even when its data is null.
				AppState.allCityResult = localHttpResultAllCityDomain;
				if (localHttpResultAllCityDomain.data != null) {
					CityLocationDomain localCityLocationDomain = localHttpResultAllCityDomain.data.now;
					// A city_id of -1 skips all updates. Otherwise the stored city changes only
					// when city_name differs from AppState.cityCode and city_id is non-empty. In
					// that case the login and refresh flags are set and both values are written to
					// preferences.
					if (!"-1".equals(localCityLocationDomain.city_id)) {
						if ((!AppState.cityCode.equals(localCityLocationDomain.city_name))
								&& (!TextUtils.isEmpty(localCityLocationDomain.city_id))) {
							AppState.cityName = localCityLocationDomain.city_id;
							AppState.cityCode = localCityLocationDomain.city_name;
							GoGoApp.getInstance();
							GoGoApp.setDeviceId("");
							AppState.isLoggedIn = true;

							AppState.needsRefresh = true;
							PreferenceUtil
									.put(activity.mContext, "city_id", AppState.cityName);
							PreferenceUtil
									.put(activity.mContext, "city_name", AppState.cityCode);
						}
						// This runs for any city other than -1, even when the stored city was left
						// unchanged.
						AppState.cityPinyin = localCityLocationDomain.city_name;
						PreferenceUtil.put(activity.mContext, "city_name_last_location",
								localCityLocationDomain.city_name);
					}
				}
			}
			break;
		case 4:
			// Longitude is passed before latitude, both converted to strings.
			HttpService.getCityByLocation(String.valueOf(activity.userProfile.getLongitude()),
					String.valueOf(activity.userProfile.getLatitude()), activity.mHandler, 3);
			break;

		}
	}
}
