/*
 * Reloads the shared static web view; the fragment posts it when a screen started with request
 * code 1 returns RESULT_OK.
 */
package com.zalvolor.ui.acitivty.list;

final class ReloadRunnable implements Runnable {

	ReloadRunnable(TopicDetailFragment topicDetailFragment) {
		fragment = topicDetailFragment;
	}

	@Override
	public final void run() {
		TopicDetailFragment.webView.reload();
	}
	
	final TopicDetailFragment fragment;
	
}
