package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

/**
 * Opens EveryDayActivity for a head row with author "2", passing the remark as "blogurl" and the
 * id under "data".
 */
final class HeadSpecialBlogListener implements View.OnClickListener {
    final EveryDayAdapter2 adapter;
    private final EveryDayItemBean item;

	HeadSpecialBlogListener(EveryDayAdapter2 adapter2, EveryDayItemBean item) {
		this.adapter = adapter2;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("blogurl", item.getRemark());
		bundle.putString("id", item.getId());
		Intent voteintent = new Intent(adapter.mContext, EveryDayActivity.class);
		voteintent.putExtra("data", bundle);
		Intent intent = voteintent;
		adapter.mContext.startActivity(intent);
	}
}
