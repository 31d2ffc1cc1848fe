/*
 * Start-up entry point: starts location and loads the saved city into AppState. A first launch
 * then goes to the guide pages in LogoSwitchActivity and later launches go to AdActivity, and the
 * activity finishes itself either way.
 */
package com.zalvolor.ui.acitivty.logo;

import android.content.Intent;
import android.os.Bundle;

import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.state.AppState;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/** 开场启动页 */
public class LogoActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 开始定位
		userProfile.startLocation();

		// 从配置文件中读取城市名称和编码
		AppState.cityName = PreferenceUtil.getString(mContext, "city_id",
				"248");
		// These defaults apply until CityLocateHandler saves a located city under the same keys.
		AppState.cityCode = PreferenceUtil.getString(mContext, "city_name",
				"成都市");
		// 上次定位的城市名称
		AppState.cityPinyin = PreferenceUtil.getString(mContext,
				"city_name_last_location", "定位失败");

		// 是否第一次启动，即有引导页
		if (PreferenceUtil.getBoolean(mContext, "guide_first_start",
				true)) {
			// 标识非第一次启动
			PreferenceUtil.putBoolean(mContext, "guide_first_start",
					false);
			// The flag is cleared before the guide opens, so the guide shows only once even if the
			// user leaves it early.
			Intent intent = new Intent(getApplicationContext(),
					LogoSwitchActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), AdActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
