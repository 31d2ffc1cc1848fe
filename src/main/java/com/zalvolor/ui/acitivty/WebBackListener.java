/*
 * Click handler that moves WebActivity's WebView back one entry in its browsing history.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class WebBackListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackListener(WebActivity topicTipsActivity) {
        this.activity = topicTipsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
    }
}
