package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class MerchantListHolder {
    MultiPicturesChildImageView imageView;
    TextView brandText;//品牌标题
    TextView priceText;//折起
    TextView dayText;

    private MerchantListHolder() {
    }

    /**
     * The byte argument is ignored; it only gives package access to the private constructor.
     */
    MerchantListHolder(byte b) {
        this();
    }
}
