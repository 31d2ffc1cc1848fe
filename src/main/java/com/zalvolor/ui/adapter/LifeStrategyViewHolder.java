/*
 * Keeps a strategy row's title, count and image views for reuse.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class LifeStrategyViewHolder
{
	TextView titleText, countText;
	MultiPicturesChildImageView image;
}
