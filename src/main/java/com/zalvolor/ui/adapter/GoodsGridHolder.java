/*
 * Caches one grid cell's image, name and price views; the byte constructor ignores its argument.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsGridHolder {
    ImageView imageView;
    TextView nameText;
    TextView dayText;// price

    private GoodsGridHolder() {
    }

    GoodsGridHolder(byte b) {
        this();
    }
}
