/*
 * Listens for the comment-posted and topic-modified broadcasts that TopicDetailFragment registers
 * for, and posts work on the fragment's handler: a comment refresh inside the page for the first,
 * a full web view reload for the second.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvolor.bean.Logger;

public final class CommentReceiver extends BroadcastReceiver {
	
	public CommentReceiver(TopicDetailFragment topicDetailFragment) {
		super();
		fragment = topicDetailFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.warn("评论", "成功了");
		// Actions are compared to the exact strings the fragment's IntentFilter uses; any other
		// action only logs.
		if (intent.getAction().equals(" com.zalvolor.comment_scu")) {
			fragment.mHandler.post(new RefreshCommentRunnable(this));
		} else if (intent.getAction().equals(" com.zalvolor.modifytopic_scu")) {
			fragment.mHandler.post(new ReloadWebRunnable(this));
		}
	}
	
	final TopicDetailFragment fragment;
}
