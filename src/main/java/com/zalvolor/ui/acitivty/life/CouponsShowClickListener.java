/*
 * Routes a click on the coupon display screen: one store opens that store's detail screen and
 * several open the multi-store coupon list. It reads coupon, shopType, shopId and couponId from
 * the activity.
 */
package com.zalvolor.ui.acitivty.life;

import android.content.Intent;
import android.view.View;

final class CouponsShowClickListener implements View.OnClickListener {
    final LifeCouponsShowActivity couponsShowActivity;

    CouponsShowClickListener(LifeCouponsShowActivity lifeCouponsShowActivity) {
        this.couponsShowActivity = lifeCouponsShowActivity;
    }

    public final void onClick(View paramView) {
        Intent localIntent;
        // One store: shopType 1 goes to the food detail, 2 to the fashion detail, with shopId
        // under busid. Any other value closes this screen.
        if (couponsShowActivity.coupon.getStores().size() == 1) {
            if (couponsShowActivity.shopType == 1) {
                localIntent = new Intent(couponsShowActivity,
                        LifeFoodBusinessDetailActivity.class);
                localIntent.putExtra("busid", couponsShowActivity.shopId);
                couponsShowActivity.startActivity(localIntent);
            } else if (couponsShowActivity.shopType == 2) {
                localIntent = new Intent(couponsShowActivity,
                        LifeFashionBusinessDetailActivity.class);
                localIntent.putExtra("busid", couponsShowActivity.shopId);
                couponsShowActivity.startActivity(localIntent);
            } else {
                couponsShowActivity.finish();
            }
        } else if (couponsShowActivity.coupon.getStores().size() > 1) {
            localIntent = new Intent(couponsShowActivity,
                    LifeBusinessCoupon.class);
            localIntent.putExtra("coupon_id", couponsShowActivity.couponId);
            couponsShowActivity.startActivity(localIntent);
        }
    }
}
