package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.EveryDayActivity;

/**
 * Opens EveryDayActivity for a plain head row, passing the remark as "blogurl", the id, and pid 1
 * in a Bundle under "data".
 */
final class HeadBlogListener implements View.OnClickListener {
    final EveryDayAdapter2 adapter;
    private final EveryDayItemBean item;

	HeadBlogListener(EveryDayAdapter2 adapter2, EveryDayItemBean item) {
		this.adapter = adapter2;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("blogurl", item.getRemark());
		bundle.putString("id", item.getId());
		bundle.putInt("pid", 1);
		Intent voteintent = new Intent(adapter.mContext, EveryDayActivity.class);
		voteintent.putExtra("data", bundle);
		Intent intent = voteintent;
		adapter.mContext.startActivity(intent);
	}
}
