/*
 * Callback that receives the events a web page raises through the JavaScript bridge.
 */
package com.zalvolor.bean;

/**
 * 网页通过JavascriptInterface触发的事件回调.
 */
public interface PageStateListener {

	/**
	 * params carries values that depend on the event, for example the played url for
	 * AudioComplete.
	 */
	void onAction(ActionType type, String... params);
}
