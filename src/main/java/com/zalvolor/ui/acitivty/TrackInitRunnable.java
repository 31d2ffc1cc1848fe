/*
 * Runnable that runs the static WriteTrackActivity.initTrack for its activity; a RequestException
 * from that call is only printed and not rethrown.
 */
package com.zalvolor.ui.acitivty;

import com.zalvolor.bean.support.RequestException;

final class TrackInitRunnable implements Runnable {
    final WriteTrackActivity writeTrackActivity;

    TrackInitRunnable(WriteTrackActivity activity) {
        super();
        writeTrackActivity = activity;
    }

    @Override
    public final void run() {
        try {
            WriteTrackActivity.initTrack(writeTrackActivity);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
