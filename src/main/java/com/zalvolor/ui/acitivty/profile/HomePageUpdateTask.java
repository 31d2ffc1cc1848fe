/*
 * Runnable holding a home page activity and calling its onRefreshData when run.
 */
package com.zalvolor.ui.acitivty.profile;

final class HomePageUpdateTask implements Runnable {
    HomePageUpdateTask(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    final PersonHomePageActivity activity;

    @Override
    public final void run() {
        this.activity.onRefreshData();
    }
}
