/*
 * Routes a click on the coupon-receive screen by how many stores the coupon lists. One store opens
 * that store's detail screen and several open the multi-store coupon list. It reads coupon,
 * shopType, shopId and couponId from the activity.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.view.View;

final class CouponsReceiveClickListener implements View.OnClickListener {
    final LifeCouponsReceiveActivity couponsReceiveActivity;

    CouponsReceiveClickListener(LifeCouponsReceiveActivity lifeCouponsReceiveActivity) {
        this.couponsReceiveActivity = lifeCouponsReceiveActivity;
    }

    public final void onClick(View paramView) {
        Intent localIntent;
        // With exactly one store, shopType 1 opens the food detail and 2 the fashion detail, both
        // passing shopId as busid. Any other shopType finishes the activity.
        if (couponsReceiveActivity.coupon.getStores().size() == 1) {
            if (couponsReceiveActivity.shopType == 1) {
                localIntent = new Intent(couponsReceiveActivity,
                        LifeFoodBusinessDetailActivity.class);
                localIntent.putExtra("busid", couponsReceiveActivity.shopId);
                couponsReceiveActivity.startActivity(localIntent);
            } else if (couponsReceiveActivity.shopType == 2) {
                localIntent = new Intent(couponsReceiveActivity,
                        LifeFashionBusinessDetailActivity.class);
                localIntent.putExtra("busid", couponsReceiveActivity.shopId);
                couponsReceiveActivity.startActivity(localIntent);
            } else {
                couponsReceiveActivity.finish();
            }
        } else if (couponsReceiveActivity.coupon.getStores().size() > 1) {
            localIntent = new Intent(couponsReceiveActivity,
                    LifeBusinessCoupon.class);
            localIntent.putExtra("coupon_id", couponsReceiveActivity.couponId);
            couponsReceiveActivity.startActivity(localIntent);

        }
    }
}
