/*
 * Click handler that opens LifeBrandAllListActivity for the current district, passing the circleID
 * from the launching intent's "data" bundle as districtId.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.bean.IntentHelper;

final class OpenBrandAllListListener implements OnClickListener {
	final LifeFindFashionActivity activity;

	OpenBrandAllListListener(LifeFindFashionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle args = new Bundle();
		// A missing "data" bundle throws NullPointerException here, before anything is launched.
		args.putString("districtId", activity.getIntent().getBundleExtra("data").getString("circleID"));
		IntentHelper.startActivityWithData(activity, args, LifeBrandAllListActivity.class, -1);
	}
}
