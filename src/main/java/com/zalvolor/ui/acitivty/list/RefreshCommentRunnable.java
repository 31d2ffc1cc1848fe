/*
 * Runs on the fragment's handler after a comment broadcast and asks the loaded page to refresh its
 * comments through JavaScript.
 */
package com.zalvolor.ui.acitivty.list;

final class RefreshCommentRunnable implements Runnable {

	RefreshCommentRunnable(CommentReceiver commentReceiver) {
		receiver = commentReceiver;
	}

	@Override
	public final void run() {
		TopicDetailFragment.webView.loadUrl("javascript:Html5CallBack.refreshComment()");
	}
	
	final CommentReceiver receiver;
}
