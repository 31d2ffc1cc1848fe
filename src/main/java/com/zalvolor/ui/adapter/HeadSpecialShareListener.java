/*
 * Starts CommentActivity from the Context given at construction when a head row is clicked,
 * carrying the item's share data in a nested Bundle. It builds the same keys as
 * HeadAlbumShareListener but holds a Context instead of the adapter and sends a different title.
 */
package com.zalvolor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;

/**
 * Opens CommentActivity for a head row with blogType "3". The item's id, the title "特辑" and its
 * share fields go in a Bundle under "data".
 */
public final class HeadSpecialShareListener implements View.OnClickListener {
    final Context mContext;
    private final EveryDayItemBean item;

	public HeadSpecialShareListener(Context context, EveryDayItemBean item) {
		this.mContext = context;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("id", item.getId());
		bundle.putString("title", "特辑");
		bundle.putString("shareTitle", item.getTitle());
		// The share image is the first picture's url, or an empty string when the list is null or
		// empty.
		if (item.getPictures() != null && item.getPictures().size() > 0) {
			bundle.putString("shareImage", ((PicBean) item.getPictures().get(0)).url);
		} else {
			bundle.putString("shareImage", "");
		}
		bundle.putString("shareContent", item.getSubject());
		bundle.putString("shareUrl", item.getContentUrl());
		Intent voteintent = new Intent(mContext, CommentActivity.class);
		voteintent.putExtra("data", bundle);
		mContext.startActivity(voteintent);
	}
}
