package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

/**
 * Head-row views stored as the row's tag, so they are looked up once per inflated view.
 */
public final class EveryDayViewHolder {
	public MultiPicturesChildImageView ivImg;
	public TextView tvTitle;
	public TextView tvDescription;
	public TextView tvNum;
	public TextView tvSpecial;
	public TextView tvTime;
}
