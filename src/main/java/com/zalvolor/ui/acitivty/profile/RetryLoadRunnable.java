/*
 * Sets the activity's visitor flag before starting a data refresh, so that refresh runs with
 * visitor access already enabled.
 */
package com.zalvolor.ui.acitivty.profile;

final class RetryLoadRunnable implements Runnable {
    final PersonDynamicActivity activity;

    RetryLoadRunnable(PersonDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.visitorAllowed = true;
        this.activity.onRefreshData();
    }
}
