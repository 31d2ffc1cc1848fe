/*
 * Handles the first-launch city lookup for LogoSwitchActivity: what 10 carries the reply for the
 * user's position and what 0 signals a failure. Both codes dismiss the loading dialog and go on to
 * the ad screen. When the reply's status is 1, the located city is kept in AppState and
 * preferences. Its id and name are also saved as the default city when it has a usable id.
 */
package com.zalvolor.ui.acitivty.logo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.state.AppState;
import com.zalvolor.domain.city.CityLocationDomain;
import com.zalvolor.domain.http.service.HttpResultAllCityDomain;

final class CityLocateHandler extends Handler {

	final LogoSwitchActivity activity;

	CityLocateHandler(LogoSwitchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissLoading();
			activity.goToAd();
			break;
		case 10:
			// 城市定位结果
			activity.dismissLoading();
			if (msg.obj == null) {
				activity.goToAd();
				return;
			}
			HttpResultAllCityDomain cityResult = (HttpResultAllCityDomain) msg.obj;
			if (cityResult.status == 1) {
				// 记录
				CityLocationDomain now = cityResult.data.now;
				AppState.allCityResult = cityResult;
				// 上次定位名称
				AppState.cityPinyin = now.city_name;
				PreferenceUtil.putString(activity.mContext, "city_name_last_location", AppState.cityPinyin);
				// 不开通城市
				if ("-1".equals(now.city_id)) {
					activity.goToAd();
				} else if (TextUtils.isEmpty(now.city_id)) {
					activity.goToAd();
				} else {
					// 开通城市，保存到配置文件，下次使用默认定位
					AppState.cityName = now.city_id;
					AppState.cityCode = now.city_name;

					PreferenceUtil.putString(activity.mContext,
							"city_id", AppState.cityName);
					PreferenceUtil.putString(activity.mContext,
							"city_name", AppState.cityCode);
					activity.goToAd();
				}
			} else {
				activity.goToAd();
				Toast.makeText(activity.mContext,
						TextUtils.isEmpty(cityResult.info) ? "定位失败..."
								: cityResult.info, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
