/*
 * Click handler that moves WebActivity's WebView forward one entry in its browsing history.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class WebForwardListener implements View.OnClickListener {
    final WebActivity activity;

    WebForwardListener(WebActivity topicTipsActivity) {
        this.activity = topicTipsActivity;
    }
    @Override
    public void onClick(View v) {
        activity.webView.goForward();
    }
}
