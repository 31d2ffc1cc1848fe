/*
 * Click handler that reloads the page currently shown in WebActivity's WebView.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class WebReloadListener implements View.OnClickListener {
    final WebActivity activity;

    WebReloadListener(WebActivity topicTipsActivity) {
        this.activity = topicTipsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
