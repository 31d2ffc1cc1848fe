/*
 * Caches the picture, star, name, discount and time views of one promotional row; the byte
 * constructor ignores its argument and calls the private one.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class NiceGoodsHolder {
    MultiPicturesChildImageView imageView;
    ImageView starImage;
    TextView businessNameText;
    TextView discountText;
    TextView timeText;

    private NiceGoodsHolder() {
    }

    NiceGoodsHolder(byte b) {
        this();
    }
}
