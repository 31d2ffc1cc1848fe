/*
 * Click handler for album rows of EveryDayListAdapter. It packs the row bean's id, texts and share
 * fields into a Bundle and opens CommentActivity with that Bundle under the extra key "data",
 * using the adapter's context.
 */
package com.zalvolor.ui.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.ui.acitivty.erverday.CommentActivity;

final class EveryDayItemClickListener implements View.OnClickListener {
	
	final EveryDayListAdapter adapter;
	private final EveryDayItemBean bean;
	

        EveryDayItemClickListener(EveryDayListAdapter everyDayListAdapter, EveryDayItemBean itemBean) {
            this.adapter = everyDayListAdapter;
            bean = itemBean;
        }

        @Override
		public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("title", "专辑");
            bundle.putString("shareTitle", bean.getTitle());
            // The first picture's url becomes the share image; with no pictures an empty string is
            // stored, so the key is always present.
            if (bean.getPictures() != null&&bean.getPictures().size()>0) {
                bundle.putString("shareImage", bean.getPictures().get(0).url);
            } else {
                bundle.putString("shareImage", "");
            }
            bundle.putString("shareContent", bean.getSubject());
            bundle.putString("shareUrl", bean.getContentUrl());
            // mContext is known to be an Activity, because the adapter's constructor casts it, so
            // no new-task flag is needed to start the screen.
            Intent intent = new Intent(adapter.mContext, CommentActivity.class);
            intent.putExtra("data", bundle);
            adapter.mContext.startActivity(intent);
    
        }
    }
