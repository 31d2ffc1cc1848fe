/*
 * Click handler for one brand's subscribe button on the fashion page. Logged-out users are sent to
 * login. For logged-in users, a brand that is not yet subscribed gets its request parameters
 * filled into the activity's shared map, and the activity then reloads.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.login.LoginActivity;

import org.json.JSONObject;

final class BrandSubscribeListener implements OnClickListener {
	final LifeFindFashionActivity activity;
	private final JSONObject item;

	BrandSubscribeListener(LifeFindFashionActivity activity, JSONObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// 需要登录
		if (!GoGoApp.getInstance().isLoggedIn()) {
			Intent login = new Intent(activity, LoginActivity.class);
			login.setAction("com.zalvolor.login_default");
			// The login screen is started for a result with request code 4.
			activity.startActivityForResult(login, 4);
		} else {
			// The shared params map is cleared first so that no keys from an earlier request
			// remain.
			activity.extraParams.clear();
			// The button's tag holds its subscribed state as a Boolean. A missing tag throws when
			// it is unboxed.
			boolean subscribed = (Boolean) v.getTag();
			if (!subscribed) {
				activity.extraParams.put("userId", UserSession.getUserId());
				activity.extraParams.put("brandId", item.optString("id"));
				// Inside this branch subscribed is false, so type is always "1".
				activity.extraParams.put("type", subscribed ? "0" : "1");

				// Kept so that FindFashionLoaderCallbacks can flip this button's text and tag when
				// the reply arrives.
				activity.actionButton = (Button) v;
				activity.reloadData();
			}
		}
	}
}
