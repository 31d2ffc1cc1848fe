/*
 * Calls the page's refreshComment JavaScript in the activity's WebView, then notifies the activity
 * through onCommentRefreshed.
 */
package com.zalvolor.ui.acitivty;

final class RefreshCommentTask implements Runnable {
    final CommentReceiver receiver;

    RefreshCommentTask(CommentReceiver paramCommentReceiver) {
        this.receiver = paramCommentReceiver;
    }

    public final void run() {
        this.receiver.activity.webView.loadUrl("javascript:Html5CallBack.refreshComment()");
        this.receiver.activity.onCommentRefreshed();
    }
}
