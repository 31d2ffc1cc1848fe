/*
 * Click handler that opens LifeGoodsDetailActivity for the goods whose id is the clicked view's
 * tag. It also passes the detail activity's width and height, and type 1.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.bean.IntentHelper;

final class OpenGoodsDetailListener implements OnClickListener {
	final LifeFoodBusinessDetailActivity activity;

	OpenGoodsDetailListener(LifeFoodBusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle args = new Bundle();
		// String concatenation turns a null tag into the text "null" rather than throwing.
		args.putString("goodsid", "" + v.getTag());
		args.putInt("width", activity.width);
		args.putInt("height", activity.height);
		args.putInt("type", 1);
		IntentHelper.startActivityWithData(activity, args, LifeGoodsDetailActivity.class, -1);
	}
}
