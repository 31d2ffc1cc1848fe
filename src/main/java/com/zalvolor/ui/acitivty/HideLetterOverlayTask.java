/*
 * Hides the letter overlay; OnlineFriendsLetterListener schedules it 1.5 seconds after each index
 * letter is picked.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class HideLetterOverlayTask implements Runnable {
    final OnlineFriendsListActivity activity;

    HideLetterOverlayTask(OnlineFriendsListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.overlayView.setVisibility(View.GONE);
    }
}
