/*
 * Reloads the shared static web view when the receiver gets the topic-modified broadcast.
 */
package com.zalvolor.ui.acitivty.list;

final class ReloadWebRunnable implements Runnable {

	ReloadWebRunnable(CommentReceiver commentReceiver) {
		receiver = commentReceiver;
	}

	@Override
	public final void run() {
		TopicDetailFragment.webView.reload();
	}
	
	final CommentReceiver receiver;
}
