/*
 * Caches the logo image and five text views of one merchant row for MerchantAdapter.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class MerchantViewHolder {
    MultiPicturesChildImageView logoView;
    TextView nameView;
    TextView addressView;
    TextView subscribeView;
    TextView distanceView;
    TextView priceView;
}
