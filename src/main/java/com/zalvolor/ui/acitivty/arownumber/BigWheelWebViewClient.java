/*
 * Keeps link navigation inside the wheel screen's WebView: each requested URL is loaded into the
 * same view and reported as handled.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BigWheelWebViewClient extends WebViewClient {
    final BigWheelActivity activity;

    BigWheelWebViewClient(BigWheelActivity shakeWheelActivity) {
        this.activity = shakeWheelActivity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
