/*
 * Completion callback for audio played on behalf of a web page: it resets the shared player, then
 * reports ActionType.AudioComplete with the played url to the owner's callback, if one is set.
 */
package com.zalvolor.bean;

import android.media.MediaPlayer;

/**
 * 网页语音播放结束: 重置播放器并通知页面.
 */
final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	private final JavascriptInterface owner;

	private final MediaPlayer player;

	private final String url;

	AudioCompletionListener(JavascriptInterface owner, MediaPlayer player, String url) {
		this.owner = owner;
		this.player = player;
		this.url = url;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// reset() returns the player to the idle state, so the owner can set a new data source for
		// the next clip.
		player.reset();
		// A page may never have installed a callback; in that case completion only resets the
		// player.
		if (owner.javascriptInterfaceCallback != null) {
			owner.javascriptInterfaceCallback.onAction(ActionType.AudioComplete, url);
		}
	}
}
