/*
 * Applies messages posted for the life screen on this handler's looper thread. Every message first
 * dismisses the loading indicator. The what value then selects the action: a network dialog (-1),
 * a failure toast (0), filling the business and food grids (1), showing or hiding a row from a
 * Boolean in obj (11), or opening ComingSoonActivity (10).
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.tabhost.ComingSoonActivity;
import com.zalvolor.ui.adapter.LifeGridAdapter;

final class LifeHandler extends Handler {
	final LifeActivity activity;

	LifeHandler(LifeActivity lifeActivity) {
		this.activity = lifeActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// This runs before the switch, so even an unknown what value ends the loading state.
		activity.dismissLoading();
		boolean visible;
		switch (message.what) {
		case -1:
			activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
			break;
		case 0:
			Toast.makeText(activity.mContext, "数据获取失败!", 1).show();
			break;
		case 1:
			// A null or empty list hides its whole section instead of showing an empty grid. The
			// adapter gets mode 1 for districts and mode 2 for hot streets.
			if (activity.districtList != null && activity.districtList.size() > 0) {
				activity.findViewById(R.id.ly_business).setVisibility(View.VISIBLE);
				LifeGridAdapter businessAdapter = new LifeGridAdapter(
						activity.mContext, activity.districtList, 1);
				activity.businessGridView.setAdapter(businessAdapter);
			} else {
				activity.findViewById(R.id.ly_business).setVisibility(View.GONE);
			}
			if (activity.hotStreetList != null && activity.hotStreetList.size() > 0) {
				activity.findViewById(R.id.ly_food).setVisibility(View.VISIBLE);
				LifeGridAdapter foodAdapter = new LifeGridAdapter(
						activity.mContext, activity.hotStreetList, 2);
				activity.foodGridView.setAdapter(foodAdapter);
			} else {
				activity.findViewById(R.id.ly_food).setVisibility(View.GONE);
			}
			break;

		case 11:
			// obj must be a non-null Boolean, because unboxing null throws a NullPointerException
			// here.
			visible = (Boolean) message.obj;
			activity.findViewById(R.id.ly_life_arownumber).setVisibility(visible ? View.VISIBLE : View.GONE);
			break;
		case 10:
			Intent intent = new Intent();
			intent.setClass(activity.mContext, ComingSoonActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
