/*
 * Reports page start and load errors to an optional WebPageListener; a null listener just skips
 * the calls.
 */
package com.zalvolor.bean;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class CustomWebViewClient extends WebViewClient {

	WebPageListener listener;

	public CustomWebViewClient(WebPageListener l) {
		this.listener = l;
	}

	/**
	 * Empty override with no super call, so resource loads get no handling here.
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (listener != null)
			listener.onPageStarted();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The listener is told after the base handling, and no error details are passed on.
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (listener != null)
			listener.onPageError();
	}
}
