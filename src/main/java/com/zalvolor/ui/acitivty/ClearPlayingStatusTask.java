/*
 * Calls the page's clearPlayingStatus JavaScript in the activity's WebView by loading a
 * javascript: URL.
 */
package com.zalvolor.ui.acitivty;

final class ClearPlayingStatusTask implements Runnable {
    final GoGoActivity activity;

    ClearPlayingStatusTask(GoGoActivity paramGoGoActivity) {
        this.activity = paramGoGoActivity;
    }

    public final void run() {
        this.activity.webView.loadUrl("javascript:Html5CallBack.clearPlayingStatus()");
    }
}
