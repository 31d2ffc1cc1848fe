package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

/**
 * Head-row views stored as the row's tag, so they are looked up once per inflated view.
 */
final class EveryDayViewHolder {
	MultiPicturesChildImageView image;
	TextView tvTitle;
	TextView description;
	TextView num;
	TextView special;
	TextView time;
}
