/*
 * Completion callback for the voice player: when a clip ends it stops the player, resets the
 * playback UI and shows the play icon again.
 */
package com.zalvolor.ui.acitivty;

import android.media.MediaPlayer;

import com.zalvolor.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        abstractWriteActivity.mMediaPlayer.stop();
        abstractWriteActivity.resetPlaybackUi();
        abstractWriteActivity.voicePlayButton.setImageResource(R.drawable.globle_player_btn_play);
        // playProgress is shared with the progress runnable, so it is zeroed first and the bar is
        // then set from it.
        abstractWriteActivity.playProgress = 0;
        abstractWriteActivity.voicePlayProgress.setProgress(abstractWriteActivity.playProgress);
    }

    PlaybackCompletionListener(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
