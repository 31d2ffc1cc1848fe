package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

/**
 * Opens EveryDayActivity for a look-world row, passing the contentUrl as "blogurl" and the id in a
 * Bundle under "data".
 */
final class LookWorldBlogListener implements View.OnClickListener {
    final EveryDayAdapter2 adapter;
    private final EveryDayItemBean item;

	LookWorldBlogListener(EveryDayAdapter2 adapter2, EveryDayItemBean item) {
		this.adapter = adapter2;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("blogurl", item.getContentUrl());
		bundle.putString("id", item.getId());
		Intent voteintent = new Intent(adapter.mContext, EveryDayActivity.class);
		voteintent.putExtra("data", bundle);
		Intent intent = voteintent;
		adapter.mContext.startActivity(intent);
	}
}
