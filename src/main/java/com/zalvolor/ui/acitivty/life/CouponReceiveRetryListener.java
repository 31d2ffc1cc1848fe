/*
 * A click handler that re-runs loader 1 on the coupon success activity with that activity's
 * loaderCallbacks. restartLoader drops any existing loader with that id and creates a fresh one.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.View;

final class CouponReceiveRetryListener implements View.OnClickListener {
    final LifeCouponsReceiveSuccessActivity couponsReceiveSuccessActivity;

    CouponReceiveRetryListener(LifeCouponsReceiveSuccessActivity lifeCouponsReceiveSuccessActivity) {
        this.couponsReceiveSuccessActivity = lifeCouponsReceiveSuccessActivity;
    }

    public final void onClick(View paramView) {
        couponsReceiveSuccessActivity.getSupportLoaderManager().restartLoader(1, null, couponsReceiveSuccessActivity.loaderCallbacks);
    }
}
