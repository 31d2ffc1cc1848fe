/*
 * Handles a pick in the location list. An entry other than the current one is saved under
 * "Location". Every activity in ActivityStack is then closed, the device id is cleared, and the
 * app is started again through its launch intent. Every pick, changed or not, ends by finishing
 * this screen.
 */
package com.zalvolor.ui.acitivty.host;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.ActivityStack;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.PreferenceUtil;

final class LocationItemClickListener implements AdapterView.OnItemClickListener {

	LocationItemClickListener(LocationListActivity activity, String currentIp) {
		this.activity = activity;
		this.currentLocation = currentIp;
	}

	final LocationListActivity activity;
	private final String currentLocation;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (null == activity.locations || null == activity.locations.get(position) )
			return;
		// Compares against the value passed in at construction, not against a fresh read of the
		// preference.
		if (!activity.locations.get(position).equals(currentLocation)) {
			// 清空state
			PreferenceUtil.putString(activity.mContext, "Location", activity.locations.get(position));
			ActivityStack.finishAll();
			GoGoApp.setDeviceId("");
			Intent intent = GoGoApp.getContext().getPackageManager()
					.getLaunchIntentForPackage("com.zalvolor");
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
