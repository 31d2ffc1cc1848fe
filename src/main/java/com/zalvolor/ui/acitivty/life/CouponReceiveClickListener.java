/*
 * Handles the claim button on the coupon screen. A tap is ignored until a coupon with a summary
 * has loaded, and users with a null or empty session user id are sent to LoginActivity. Otherwise
 * the coupon's summary and comment count pick one of three outcomes.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.login.LoginActivity;

final class CouponReceiveClickListener implements android.view.View.OnClickListener {
	final LifeCouponsReceiveActivity activity;

	CouponReceiveClickListener(LifeCouponsReceiveActivity lifeCouponsReceiveActivity) {
		activity = lifeCouponsReceiveActivity;
	}

	@Override
	public final void onClick(View v) {
		// The summary is null before loader 1 has bound a coupon, so early taps do nothing.
		if ( activity.coupon != null && activity.coupon.getSummary() != null ) {
			if (UserSession.getUserId() != null && !"".equals(UserSession.getUserId())) {
				// Summary "0张" (none left) shows activity.text and closes; a comment count of 0 shows the
				// eligibility dialog; otherwise claim loader 2 starts.
				if ("0张".equals( activity.coupon.getSummary().trim())) {
					activity.showToast(activity.text);
					activity.finish();
				} else if (activity.coupon.getCommentCount() == 0) {
					View dialogView = LayoutInflater.from(activity.mContext)
							.inflate(R.layout.coupon_dialog_item, null);
					TextView textView = (TextView) dialogView
							.findViewById(R.id.tv_coupon_dialog);
					textView.setText("对不起\n本活动仅针对活动期新注册用户我们很快会对老用户展开更多活动！\n敬请期待！");
					// The AlertDialog is created once and then reused. Each tap gives it a freshly
					// inflated view, so the button listener is attached again every time.
					if (activity.dialog == null) {
						activity.dialog = (new android.app.AlertDialog.Builder(
								activity.mContext)).create();
					}
					activity.dialog
						.setView(dialogView);
					Button button = (Button) dialogView
							.findViewById(R.id.btn_coupon_dialog);
					// The listener cancels this dialog and then finishes the activity.
					button.setOnClickListener(new CouponDialogClickListener( this));
					activity.dialog.show();

				} else {
					// restartLoader is used instead of initLoader, so every tap sends a new claim
					// request even if loader 2 has run before.
					activity.getSupportLoaderManager()
							.restartLoader(2, null, activity.loaderCallbacks);
				}
			} else {
				Intent intent = new Intent(activity,
						LoginActivity.class);
				activity.startActivity(intent);
			}
		}
	}
}
