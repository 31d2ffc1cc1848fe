/*
 * Flips the like state of the shown item. A like count of zero calls the page's loveIt script and
 * sets the count to 1; any other count calls unLoveIt and sets it to 0.
 */
package com.zalvolor.ui.acitivty;

final class EveryDayLikeRunnable implements Runnable{
	final EveryDayLoaderCallbacks activity;
	EveryDayLikeRunnable(EveryDayLoaderCallbacks activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (activity.activity.everyDayItem.getLikeCount() == 0)
			activity.activity.webView.loadUrl("javascript:Html5CallBack.loveIt()");
		else
			activity.activity.webView.loadUrl("javascript:Html5CallBack.unLoveIt()");
		activity.activity.everyDayItem.setLikeCount(activity.activity.everyDayItem.getLikeCount() == 0 ? 1 : 0);
	}
}
