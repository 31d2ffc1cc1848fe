/*
 * Moves a WebView's full-screen video in and out of a shared FrameLayout and forwards page
 * progress to a WebPageListener. onShowCustomView takes the WebView out of the container, puts the
 * supplied view in its place and keeps that view's callback. onHideCustomView reverses the swap
 * and notifies the callback. Each show or hide also posts a task that flips the activity's
 * requested orientation.
 */
package com.zalvolor.bean;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalvolor.R;

public final class CustomWebChromeClient extends WebChromeClient {

	WebPageListener listener;
	Activity activity;
	/**
	 * Built with no Looper, so it posts to the looper of the thread that constructs this client,
	 * and that thread must have one.
	 */
	Handler handler = new ChromeMessageHandler(this);

	private View customView = null;
	private FrameLayout videoContainer;
	private WebView webView = null;
	private CustomViewCallback customViewCallback = null;

	/**
	 * Leaves activity, webView and videoContainer null, so custom views are refused at once and
	 * the orientation tasks, which read activity, are never posted.
	 */
	public CustomWebChromeClient(WebPageListener listener) {
		this.listener = listener;
	}

	public CustomWebChromeClient(Activity activity, WebPageListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.webView = (WebView) activity.findViewById(R.id.web_view);
		this.videoContainer = (FrameLayout) activity.findViewById(R.id.framelayout);
	}

	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onHideCustomView() {
		if (videoContainer == null) {
			return;
		}
		// Posted even when no custom view is showing, so the orientation still flips.
		this.handler.post(new HideCustomViewTask(this));

		if (this.customView != null) {
			videoContainer.removeView(this.customView);
			this.customView = null;
			videoContainer.addView(this.webView);
			this.customViewCallback.onCustomViewHidden();
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (listener != null)
			listener.onProgressChanged(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		System.out.println("onShowCustomView");
		super.onShowCustomView(view, callback);

		if (videoContainer == null) {
			callback.onCustomViewHidden();
			return;
		}
		// Queued before the duplicate check, so the orientation flips even when a second view is
		// refused.
		this.handler.post(new ShowCustomViewTask(this));

		// Only one custom view is shown at a time; a second request is released through its own
		// callback.
		if (this.customView != null) {
			callback.onCustomViewHidden();
			return;
		} else {
			videoContainer.removeView(this.webView);
			videoContainer.addView(view);
			this.customView = view;
			this.customViewCallback = callback;
			return;
		}
	}
}
