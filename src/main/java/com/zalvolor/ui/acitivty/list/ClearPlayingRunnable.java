/*
 * Posted through the fragment's handler when audio finishes playing, it calls the page's
 * clearPlayingStatus JavaScript function in the shared static web view.
 */
package com.zalvolor.ui.acitivty.list;

final class ClearPlayingRunnable implements Runnable {

	ClearPlayingRunnable(TopicDetailFragment topicDetailFragment) {
		fragment = topicDetailFragment;
	}

	@Override
	public final void run() {
		TopicDetailFragment.webView.loadUrl("javascript:Html5CallBack.clearPlayingStatus()");
	}
	
	final TopicDetailFragment fragment;
}
