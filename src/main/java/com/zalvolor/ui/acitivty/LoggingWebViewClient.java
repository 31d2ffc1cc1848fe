/*
 * WebView client that prints each loaded resource URL, each failing URL and each HTTP auth host
 * and realm to standard output, and otherwise keeps the default WebViewClient behavior.
 */
package com.zalvolor.ui.acitivty;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoggingWebViewClient extends WebViewClient {
  
  LoggingWebViewClient(TestVideoActivity act) {
    activity = act;
  }
  
  final private TestVideoActivity activity;

  @Override
  public void onLoadResource(WebView view, String url) {
    System.out.println(url);
    super.onLoadResource(view, url);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode,
      String description, String failingUrl) {
    System.out.println(failingUrl);
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
      String host, String realm) {
    System.out.println(host + "," + realm);
    // The default implementation cancels the auth request, so no credentials are supplied.
    super.onReceivedHttpAuthRequest(view, handler, host, realm);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Loads the requested URL in this same WebView itself; the value returned comes from the
    // default implementation.
    view.loadUrl(url);
    System.out.println(url);
    return super.shouldOverrideUrlLoading(view, url);
  }
}
