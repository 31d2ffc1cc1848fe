/*
 * Keeps one goods row's views, so GoodsListAdapter.getView finds them once at inflation and reuses
 * them through the row's tag.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class GoodsViewHolder {
	final GoodsListAdapter adapter;
	MultiPicturesChildImageView imageView;
	TextView tvTitle;
	TextView priceView;
	TextView originView;
	TextView distanceView;
	
	GoodsViewHolder(GoodsListAdapter adapter){
		this.adapter = adapter;
	} 
}
