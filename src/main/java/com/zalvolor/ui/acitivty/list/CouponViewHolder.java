/*
 * Keeps the three views of one coupon row, so CouponAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class CouponViewHolder {

	final CouponAdapter adapter;

	CouponViewHolder(CouponAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	MultiPicturesChildImageView imageView;
	TextView nameView;
	TextView validityView;
}
