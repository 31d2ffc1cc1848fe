/*
 * Click handler bound to one strategy JSON item that opens LifeFashionStrategyDetailActivity with
 * that item's id.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.bean.IntentHelper;

import org.json.JSONObject;

final class OpenStrategyDetailListener implements OnClickListener {
	final LifeFindFashionActivity activity;
	private final JSONObject item;

	OpenStrategyDetailListener(LifeFindFashionActivity activity, JSONObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Bundle args = new Bundle();
		// The item's id is sent under the districtId key. optString gives an empty string if the
		// item has no id.
		args.putString("districtId", item.optString("id"));
		IntentHelper.startActivityWithData(activity, args, LifeFashionStrategyDetailActivity.class, -1);
	}
}
