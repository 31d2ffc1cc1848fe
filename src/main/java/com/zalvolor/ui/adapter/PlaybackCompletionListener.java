/*
 * Completion callback made for each clip. When playback ends it stops the shared player and the
 * animation of the icon that started the clip.
 */
package com.zalvolor.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final CommentAdapter adapter;
	private final MediaPlayer mMediaPlayer;
	private final AnimationDrawable mAmimateion;

	PlaybackCompletionListener(CommentAdapter adapter2,
			MediaPlayer mediaPlayer, AnimationDrawable animationDrawable) {
		this.adapter = adapter2;
		mMediaPlayer = mediaPlayer;
		mAmimateion = animationDrawable;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mMediaPlayer.stop();
		mAmimateion.stop();
	}
}
