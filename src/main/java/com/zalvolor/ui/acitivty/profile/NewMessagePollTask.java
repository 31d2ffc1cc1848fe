/*
 * Polls for new messages while the user is logged in. Each run restarts loader 1, then reposts
 * itself on mHandler after 30000 ms (30 seconds).
 */
package com.zalvolor.ui.acitivty.profile;

import com.zalvolor.GoGoApp;

final class NewMessagePollTask implements Runnable {
    NewMessagePollTask(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    final PersonHomePageActivity activity;

    @Override
    public final void run() {
        if (!GoGoApp.getInstance().isLoggedIn()) {
            // Once logged out, pending posts of this task are removed, so polling stops until
            // something posts it again.
            this.activity.mHandler.removeCallbacks(this);
            return;
        }
        this.activity.getSupportLoaderManager().restartLoader(1, null, this.activity.loaderCallbacks);
        this.activity.mHandler.postDelayed(this, 30000);
    }
}
