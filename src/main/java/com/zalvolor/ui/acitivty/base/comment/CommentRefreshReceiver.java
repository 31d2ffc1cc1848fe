/*
 * Takes a broadcast that carries a new comment and inserts it at the top of the fragment's comment
 * list, then redraws the list if the adapter exists.
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvolor.bean.Logger;
import com.zalvolor.entities.CommentBean;

/**
 * 刷新评论广播
 */
public final class CommentRefreshReceiver extends BroadcastReceiver {

	final  CommentListFragment fragment;

	public CommentRefreshReceiver(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		final Bundle intentBundle = intent.getBundleExtra("data");

		// An intent without a data bundle changes nothing but is still logged.
		if (intentBundle != null) {
			CommentBean bean = (CommentBean) intentBundle.getParcelable("data");
			// Index 0 puts the new comment first.
			fragment.commentList.getComments().add(0, bean);
			
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}

		}
		Logger.warn("评论", "成功了");

	}

}
