/*
 * A Handler kept by the fragment; it adds no message handling of its own, so it serves only to
 * post runnables such as the page-script calls and reloads.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Handler;
import android.os.Message;

final class TopicDetailHandler extends Handler {

	TopicDetailHandler(TopicDetailFragment topicDetailFragment) {
		super();
		fragment = topicDetailFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
	final TopicDetailFragment fragment;
}
