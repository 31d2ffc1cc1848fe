/*
 * Caches the four views of one merchant grid row, so SpecialMerchantAdapter can rebind a recycled
 * view without repeated findViewById calls. The byte constructor ignores its second argument.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class SpecialMerchantViewHolder {
    MultiPicturesChildImageView image;
    TextView tvTitle;
    TextView favorableView;
    TextView discountView;
    final SpecialMerchantAdapter adapter;

    private SpecialMerchantViewHolder(SpecialMerchantAdapter adapter) {
        this.adapter = adapter;
    }

    SpecialMerchantViewHolder(SpecialMerchantAdapter adapter, byte unused) {
        this(adapter);
    }

}
