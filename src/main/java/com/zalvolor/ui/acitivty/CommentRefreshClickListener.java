/*
 * Each click passes the comment activity to the static CommentListActivity.writeComment; no other
 * state is touched here.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class CommentRefreshClickListener implements View.OnClickListener{
	final CommentListActivity activity;
	CommentRefreshClickListener(CommentListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v){
		CommentListActivity.writeComment(activity);
	}
}
