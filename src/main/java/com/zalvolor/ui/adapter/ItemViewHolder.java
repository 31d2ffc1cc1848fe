/*
 * Caches the photo and the five text views of one goods row, together with the GoodsAdapter that
 * created it. The byte constructor ignores its argument and delegates to the private one.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class ItemViewHolder {
    MultiPicturesChildImageView photoImage;
    TextView nameText;
    TextView subtitleText;
    TextView timeText;
    TextView countText;
    TextView tvTitle;
    final GoodsAdapter adapter;

    ItemViewHolder(GoodsAdapter goodsAdapter, byte b) {
        this(goodsAdapter);
    }

    private ItemViewHolder(GoodsAdapter goodsAdapter) {
        adapter = goodsAdapter;
    }
}
