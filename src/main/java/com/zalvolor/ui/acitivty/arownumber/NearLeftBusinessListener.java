/*
 * Opens the food-business detail screen, passing the total of the activity's first related entry
 * as busid, so tableInfo.related must hold at least one item when tapped.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.content.Intent;
import android.view.View;

import com.zalvolor.ui.acitivty.life.LifeFoodBusinessDetailActivity;

final class NearLeftBusinessListener implements View.OnClickListener {

    final TableARowNumberActivity activity;

	NearLeftBusinessListener(TableARowNumberActivity tableARowNumberActivity) {
		this.activity = tableARowNumberActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.mContext, LifeFoodBusinessDetailActivity.class);
		intent.putExtra("busid", String.valueOf(activity.tableInfo.related.get(0).total));
		activity.startActivity(intent);
	}

}
