/*
 * Runnable whose run only calls onRefreshData on the home page activity it was built with.
 */
package com.zalvolor.ui.acitivty.profile;

final class HomePageRefreshTask implements Runnable {
    HomePageRefreshTask(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    final PersonHomePageActivity activity;

    @Override
    public final void run() {
        this.activity.onRefreshData();
    }
}
