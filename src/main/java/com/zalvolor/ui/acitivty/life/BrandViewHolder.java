/*
 * Caches one brand row's views so BrandListAdapter.getView looks them up only when the row is
 * first inflated; the holder is stored as the row view's tag.
 */
package com.zalvolor.ui.acitivty.life;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BrandViewHolder {
    TextView descView;
    ImageView iconView;
    LinearLayout goodsLayout;
    ImageView goodsImage0;
    ImageView goodsImage1;
    ImageView goodsImage2;
    ImageView goodsImage3;
    TextView nameView;
    Button subscribeButton;
    final BrandListAdapter adapter;

    BrandViewHolder(BrandListAdapter adapter) {
        this.adapter = adapter;
    }
}
