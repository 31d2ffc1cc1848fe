/*
 * Routes a click on the coupon-received screen by how many stores the coupon lists. One store
 * opens that store's detail screen and several open the multi-store coupon list. It reads coupon,
 * shopType and shopId from the activity.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.view.View;

final class CouponSuccessClickListener implements View.OnClickListener {
    final LifeCouponsReceiveSuccessActivity couponsReceiveSuccessActivity;

    CouponSuccessClickListener(LifeCouponsReceiveSuccessActivity couponsReceiveSuccessActivity) {
        this.couponsReceiveSuccessActivity = couponsReceiveSuccessActivity;
    }

    public final void onClick(View paramView) {
        Intent localIntent;
        // With exactly one store, shopType picks the screen: 1 opens the food detail and 2 the
        // fashion detail, both keyed by shopId under busid. Any other value closes this screen.
        if (couponsReceiveSuccessActivity.coupon.getStores().size() == 1) {
            if (couponsReceiveSuccessActivity.shopType == 1) {
                localIntent = new Intent(couponsReceiveSuccessActivity,
                        LifeFoodBusinessDetailActivity.class);
                localIntent.putExtra("busid", couponsReceiveSuccessActivity.shopId);
                couponsReceiveSuccessActivity.startActivity(localIntent);
            } else if (couponsReceiveSuccessActivity.shopType == 2) {
                localIntent = new Intent(couponsReceiveSuccessActivity,
                        LifeFashionBusinessDetailActivity.class);
                localIntent.putExtra("busid", couponsReceiveSuccessActivity.shopId);
                couponsReceiveSuccessActivity.startActivity(localIntent);
            } else {
                couponsReceiveSuccessActivity.finish();
            }
        } else if (couponsReceiveSuccessActivity.coupon.getStores().size() > 1) {
            localIntent = new Intent(couponsReceiveSuccessActivity,
                    LifeBusinessCoupon.class);
            localIntent.putExtra("coupon_id", couponsReceiveSuccessActivity.coupon.getId());
            couponsReceiveSuccessActivity.startActivity(localIntent);
        }
    }
}
