/*
 * Caches the picture, name, price and brand views of one goods list row; the byte constructor
 * ignores its argument.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class GoodsListHolder {
    MultiPicturesChildImageView imageView;
    TextView nameText;
    TextView priceText;
    TextView brandText;

    private GoodsListHolder() {
    }

    GoodsListHolder(byte b) {
        this();
    }
}
