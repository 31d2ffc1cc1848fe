/*
 * Message handler bound to the goods detail activity that adds no handling and passes every
 * message to the base Handler.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Handler;
import android.os.Message;

final class LifeGoodsDetailHandler extends Handler {
	final LifeGoodsDetailActivity activity;

	LifeGoodsDetailHandler(LifeGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
