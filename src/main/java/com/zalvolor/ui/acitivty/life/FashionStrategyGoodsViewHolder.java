/*
 * Caches one goods row's image, name, brand and price views, so
 * FashionStrategyGoodsAdapter.getView looks them up only when the row is first inflated.
 */
package com.zalvolor.ui.acitivty.life;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class FashionStrategyGoodsViewHolder {
    final FashionStrategyGoodsAdapter adapter;
    TextView brandView;
    MultiPicturesChildImageView imageView;
    TextView nameView;
    TextView priceView;

    FashionStrategyGoodsViewHolder(FashionStrategyGoodsAdapter fashionStrategyGoodsAdapter) {
        this.adapter = fashionStrategyGoodsAdapter;
    }
}
