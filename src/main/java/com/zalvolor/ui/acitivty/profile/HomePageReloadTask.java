/*
 * Runnable that calls the stored home page activity's onRefreshData each time it is run.
 */
package com.zalvolor.ui.acitivty.profile;

final class HomePageReloadTask implements Runnable {
    HomePageReloadTask(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    final PersonHomePageActivity activity;

    @Override
    public final void run() {
        this.activity.onRefreshData();
    }
}
