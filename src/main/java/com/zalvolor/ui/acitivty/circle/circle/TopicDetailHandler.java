/*
 * Handler that keeps its CircleTopicDetailActivity; handleMessage has only a default branch, so
 * every message, including what 4 from TopicDetailLoadThread, does nothing.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.os.Handler;
import android.os.Message;

final class TopicDetailHandler extends Handler {

	final CircleTopicDetailActivity activity;

	TopicDetailHandler(CircleTopicDetailActivity act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
