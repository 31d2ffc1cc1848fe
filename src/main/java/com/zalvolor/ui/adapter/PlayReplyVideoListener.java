/*
 * Plays the reply's own voice clip in a reply row, animating replyVoiceIcon rather than the icon
 * of the quoted clip. It stops the animation and playback that the adapter last recorded, so one
 * clip plays at a time across all rows. The clip's end is handled by PlaybackCompletionListener,
 * and a failure while loading shows a toast and stops the animation.
 */
package com.zalvolor.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.entities.CommentBean;

import java.io.IOException;

final class PlayReplyVideoListener implements View.OnClickListener {

	private final ViewHolder2 holder;
	private final CommentBean comment;
	final CommentAdapter adapter;

	PlayReplyVideoListener(CommentAdapter adapter2, ViewHolder2 tag,
			CommentBean commentBean) {
		this.adapter = adapter2;
		holder = tag;
		comment = commentBean;
	}

	@Override
	public void onClick(View v) {
		// Reply rows have two speaker icons, and this listener drives the lower one that belongs
		// to the reply itself.
		ImageView imageView = holder.replyVoiceIcon;

		// The URL comes from the reply's own comment, not from the quoted one.
		final String uri = comment.getComment().getVoice().getUrl();

		AnimationDrawable mAmimateion = (AnimationDrawable) imageView
				.getBackground();

		GoGoApp mApp = GoGoApp.getInstance();

		MediaPlayer mMediaPlayer = mApp.getMediaPlayer();

		// The icon is reset only if its animation is still running. The player is rewound here
		// only if it is still playing.
		if (adapter.playingImage != null
				&& ((AnimationDrawable) adapter.playingImage.getBackground())
						.isRunning()) {

			((AnimationDrawable) adapter.playingImage.getBackground()).stop();
			adapter.playingImage
					.setBackgroundResource(R.anim.speaker_play_anim);

			if (mMediaPlayer.isPlaying()) {

				mMediaPlayer.pause();
				mMediaPlayer.seekTo(0);
			}
		}

		// stop followed by start makes a repeat tap restart the animation rather than being
		// ignored.
		mAmimateion.stop();
		mAmimateion.start();

		adapter.playingImage = imageView;

		try {

			if (mMediaPlayer.isPlaying()) {

				mMediaPlayer.pause();
				mMediaPlayer.seekTo(0);
			}

			// reset must come before setDataSource, or a player that has already played would
			// reject the new source.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(uri);
			mMediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							adapter, mMediaPlayer, mAmimateion));
			// prepare runs synchronously on the click thread before start.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
			Toast.makeText(adapter.mActivity, "语音播放失败", Toast.LENGTH_SHORT).show();
			mAmimateion.stop();
		} catch (SecurityException e) {

			mAmimateion.stop();

			Toast.makeText(adapter.mActivity, "语音播放失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IllegalStateException e) {

			mAmimateion.stop();

			Toast.makeText(adapter.mActivity, "语音播放失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {

			mAmimateion.stop();

			Toast.makeText(adapter.mActivity, "语音播放失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {

			mAmimateion.stop();

			Toast.makeText(adapter.mActivity, "语音播放失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

}
