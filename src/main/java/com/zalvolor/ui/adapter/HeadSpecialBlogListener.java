/*
 * Starts EveryDayActivity from the Context given at construction when a head row is clicked.
 * Unlike HeadBlogListener it puts no pid into the Bundle, and the Bundle travels nested inside the
 * Intent under one extra key.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

/**
 * Opens EveryDayActivity for a head row with blogType "2", passing the contentUrl as "blogurl"
 * and the id under "data".
 */
public final class HeadSpecialBlogListener implements View.OnClickListener {
    final Context mContext;
    private final EveryDayItemBean item;

	public HeadSpecialBlogListener(Context context, EveryDayItemBean item) {
		this.mContext = context;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("blogurl", item.getContentUrl());
		bundle.putString("id", item.getId());
		Intent voteintent = new Intent(mContext, EveryDayActivity.class);
		voteintent.putExtra("data", bundle);
		// intent is another name for voteintent; the same Intent object is started.
		Intent intent = voteintent;
		mContext.startActivity(intent);
	}
}
