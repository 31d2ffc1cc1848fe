package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

/**
 * Opens EveryDayActivity for the item, passing its contentUrl as "blogurl" and its id in a Bundle
 * stored under the "data" extra.
 */
final class SpecialBlogListener implements View.OnClickListener {
    final EveryDayAdapter adapter;
    private final EveryDayItemBean item;

	SpecialBlogListener(EveryDayAdapter adapter, EveryDayItemBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("blogurl", item.getContentUrl());
		bundle.putString("id", item.getId());
		Intent voteintent = new Intent(adapter.mContext, EveryDayActivity.class);
		voteintent.putExtra("data", bundle);
		adapter.mContext.startActivity(voteintent);
	}
}
