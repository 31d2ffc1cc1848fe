/*
 * Start button handler on the guide pages. If the location check succeeds, it requests the city at
 * the current coordinates with the reply going to mHandler as what 10, and shows a loading dialog
 * until CityLocateHandler answers. Otherwise it goes straight to the ad screen.
 */
package com.zalvolor.ui.acitivty.logo;

import android.view.View;

import com.zalvolor.R;
import com.zalvolor.bean.CityCheckResult;
import com.zalvolor.api.HttpService;

final class StartButtonListener implements View.OnClickListener {

	final LogoSwitchActivity activity;

	StartButtonListener(LogoSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.startBtn) {
			// 定位成功时先获取所在城市，否则直接进入广告页
			if (activity.userProfile.checkLocation(false) == CityCheckResult.SCUCESS) {
				HttpService.getCityByLocation(
						activity.userProfile.getLongitude() + "",
						activity.userProfile.getLatitude() + "",
						activity.mHandler, 10);
				activity.showLoading("正在首次定位城市,请稍后...");
			} else {
				activity.goToAd();
			}
		}
	}
}
