/*
 * Receives page start, load error and progress events from the WebView clients.
 */
package com.zalvolor.bean;

public interface WebPageListener {
	public void onPageError();

	public void onPageStarted();

	public void onProgressChanged(int newProgress);
}
