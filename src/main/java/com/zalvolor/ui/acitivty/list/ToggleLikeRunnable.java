/*
 * Posted after a like or unlike request succeeds, it tells the page to show the new state, then
 * flips the topic's liked flag between 0 and 1.
 */
package com.zalvolor.ui.acitivty.list;

final class ToggleLikeRunnable implements Runnable {

	ToggleLikeRunnable(TopicLoaderCallbacks loaderCallbacks) {
		callbacks = loaderCallbacks;
	}

	@Override
	public final void run() {
		// The flag is read before it flips: 0 means the request was a like, so the page gets
		// loveIt.
		if(callbacks.fragment.topicBean.getLiked() == 0){
			TopicDetailFragment.webView.loadUrl("javascript:Html5CallBack.loveIt()");
		}else{
			TopicDetailFragment.webView.loadUrl("javascript:Html5CallBack.unLoveIt()");
		}
		callbacks.fragment.topicBean.setLiked( callbacks.fragment.topicBean.getLiked() == 0 ? 1 : 0);
	}
	
	final TopicLoaderCallbacks callbacks;
}
