/*
 * Closes the eligibility dialog and then finishes the coupon screen, reaching both through the
 * activity held by the receive listener, when the dialog's button is tapped.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.View;

final class CouponDialogClickListener implements android.view.View.OnClickListener {
	final CouponReceiveClickListener receiveListener;

	CouponDialogClickListener(
			CouponReceiveClickListener couponReceiveClickListener) {
		receiveListener = couponReceiveClickListener;
	}

	@Override
	public final void onClick(View view) {
		receiveListener.activity.dialog.cancel();
		receiveListener.activity.finish();
	}
}
