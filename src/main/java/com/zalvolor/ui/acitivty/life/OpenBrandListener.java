/*
 * Click handler bound to one brand's JSON item that opens LifeBrandActivity with the district from
 * the launching intent and that brand's id.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.bean.IntentHelper;

import org.json.JSONObject;

final class OpenBrandListener implements OnClickListener {
	final LifeFindFashionActivity activity;
	private final JSONObject item;

	OpenBrandListener(LifeFindFashionActivity activity, JSONObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Bundle args = new Bundle();
		// The district is read from the launching intent's "data" bundle, which must be present or
		// this line throws.
		args.putString("districtId", activity.getIntent().getBundleExtra("data").getString("circleID"));
		// optString gives an empty string when the item has no id, so the brand screen never
		// receives null here.
		args.putString("brandId", item.optString("id"));
		IntentHelper.startActivityWithData(activity, args, LifeBrandActivity.class, -1);
	}
}
