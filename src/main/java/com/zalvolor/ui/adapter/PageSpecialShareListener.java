/*
 * Starts CommentActivity when a special card from EveryDayAdapter2.bindView is clicked. It sends
 * the item's id, the title "特辑" and its share title, image, content and URL in a Bundle under
 * "data", through the adapter's mContext.
 */
package com.zalvolor.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;

final class PageSpecialShareListener implements View.OnClickListener {
    final EveryDayAdapter2 adapter;
    private final EveryDayItemBean item;

	PageSpecialShareListener(EveryDayAdapter2 adapter, EveryDayItemBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("id", item.getId());
		bundle.putString("title", "特辑");
		bundle.putString("shareTitle", item.getTitle());
		// The first picture's url becomes the share image. When there are no pictures an empty
		// string is stored, so the key always exists.
		if (item.getPictures() != null && item.getPictures().size() > 0) {
			bundle.putString("shareImage", ((PicBean) item.getPictures().get(0)).url);
		} else {
			bundle.putString("shareImage", "");
		}
		bundle.putString("shareContent", item.getSubject());
		bundle.putString("shareUrl", item.getContentUrl());
		Intent voteintent = new Intent(adapter.mContext, CommentActivity.class);
		voteintent.putExtra("data", bundle);
		adapter.mContext.startActivity(voteintent);
	}
}
