/*
 * Holds one row's title and image views so MustShopAdapter can rebind recycled rows without
 * repeating findViewById lookups.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class MustShopViewHolder {

	final MustShopAdapter adapter;
	TextView titleView;
	MultiPicturesChildImageView imageView;

	MustShopViewHolder(MustShopAdapter adapter) {
		this.adapter = adapter;
	}
	
}
