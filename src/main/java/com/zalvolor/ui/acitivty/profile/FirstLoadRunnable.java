/*
 * Turns on visitor access on the activity and then asks it to refresh its data, so the refresh
 * already sees the flag set.
 */
package com.zalvolor.ui.acitivty.profile;

final class FirstLoadRunnable implements Runnable {
    final PersonDynamicActivity activity;

    FirstLoadRunnable(PersonDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.visitorAllowed = true;
        this.activity.onRefreshData();
    }
}
