/*
 * Fills the success screen's location and route labels from the locating result. When an address
 * is found, it asks the activity to search routes from there to the merchant address in the
 * launching intent. With no address, and also at locate start or failure, the position and all
 * three route labels show the not-found texts. Every callback ends by calling routeQuery.onStop().
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.LocationCallback;

final class SuccessLocationListener implements LocationCallback {
	
	final SuccessARowNumberActivity activity;
	SuccessLocationListener(SuccessARowNumberActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLocated(double latitude, double longitude, String province,
			String address) {
		activity.positionText
				.setText(String.format("我的位置：%s",
						TextUtils.isEmpty(address) ? "无法获取你当前的信息位置"
								: address));
		if (!TextUtils.isEmpty(address)) {
			// The launching intent must carry a "data" bundle, since getString is called on it
			// directly.
			Bundle bundle = activity.getIntent().getBundleExtra("data");
			String merchantAddress = bundle.getString("merchantAddress");
			activity.searchRoute(activity.walkMode, province, address,
					merchantAddress);
		} else {
			activity.transitText.setText("未找到合适公交线路");
			activity.taxiText.setText("未找到合适驾车线路");
			activity.walkText.setText("未找到合适步行线路");

		}
		activity.routeQuery.onStop();

	}

	@Override
	public void onLocateStart() {
		activity.positionText.setText( String.format("%s", "无法获取你当前的信息位置"));
		activity.transitText.setText("未找到合适公交线路");
		activity.taxiText.setText("未找到合适驾车线路");
		activity.walkText.setText("未找到合适步行线路");
		activity.routeQuery.onStop();		
	}

	@Override
	public void onLocateFailed() {
		Toast.makeText(activity,"网络错误，请先开启！",Toast.LENGTH_SHORT).show();
		activity.positionText.setText(String.format("%s", "无法获取你当前的信息位置"));
		activity.transitText.setText("未找到合适公交线路");
		activity.taxiText.setText("未找到合适驾车线路");
		activity.walkText.setText("未找到合适步行线路");
		activity.routeQuery.onStop();
	}
}
