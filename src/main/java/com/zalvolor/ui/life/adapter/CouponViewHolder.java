/*
 * Holds the row views that CouponListAdapter looks up once per inflated row, plus the owning
 * adapter that getView reads data and the image loader from.
 */
package com.zalvolor.ui.life.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CouponViewHolder {
    ImageView image;
    TextView  title;
    TextView  address;
    TextView  icon1;
    TextView  icon2;
    TextView  instanceView;
    final CouponListAdapter adapter;

    private CouponViewHolder(CouponListAdapter adapter) {
        this.adapter = adapter;
    }

    CouponViewHolder(CouponListAdapter adapter, byte b) {
        this(adapter);
    }
}
