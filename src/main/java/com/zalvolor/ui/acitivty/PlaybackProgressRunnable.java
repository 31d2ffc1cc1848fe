/*
 * Polls the voice player while it plays and copies its position, in whole seconds, into the shared
 * playProgress field and the progress bar, whose maximum is the recorded length.
 */
package com.zalvolor.ui.acitivty;

final class PlaybackProgressRunnable implements Runnable {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final void run() {
        abstractWriteActivity.voicePlayProgress.setMax((int) abstractWriteActivity.recordSeconds);
        abstractWriteActivity.playProgress = 0;
        while (abstractWriteActivity.mMediaPlayer.isPlaying()) {
            // Positions are in milliseconds, so 3500 ms becomes progress 3; the loop has no delay
            // and ends as soon as isPlaying returns false.
            abstractWriteActivity.playProgress = abstractWriteActivity.mMediaPlayer.getCurrentPosition() / 1000;
            abstractWriteActivity.voicePlayProgress.setProgress(abstractWriteActivity.playProgress);
        }
    }

    PlaybackProgressRunnable(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
