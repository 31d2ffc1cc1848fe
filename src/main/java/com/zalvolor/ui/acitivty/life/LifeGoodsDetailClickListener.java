/*
 * Opens the business detail screen for one of the two related items on the goods detail screen,
 * passing that item's id from the activity as the "busid" extra.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.R;

final class LifeGoodsDetailClickListener implements OnClickListener {

	final LifeGoodsDetailActivity activity;

	LifeGoodsDetailClickListener(LifeGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				LifeFashionBusinessDetailActivity.class);
		// Any clicked view other than iv_same1 gets sameId2, so this listener should only be
		// attached to the two related-item views.
		if (v.getId() == R.id.iv_same1) {
			intent.putExtra("busid", activity.sameId1);
		} else {
			intent.putExtra("busid", activity.sameId2);
		}
		activity.startActivity(intent);
	}
}
