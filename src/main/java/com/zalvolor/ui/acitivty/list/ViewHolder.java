/*
 * Caches a row's cover, title and content views so that LikedStrategyAdapter looks them up once
 * per inflated row.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.TextView;

import com.zalvolor.ui.widgets.TrackItemView;

final class ViewHolder {
	TrackItemView cover;
	TextView titleView;
	TextView contentView;
	final LikedStrategyAdapter adapter;
	
	ViewHolder(LikedStrategyAdapter adapter) {
		this.adapter = adapter;
	}
}
