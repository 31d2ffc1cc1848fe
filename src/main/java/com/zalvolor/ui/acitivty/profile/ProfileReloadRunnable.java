package com.zalvolor.ui.acitivty.profile;

final class ProfileReloadRunnable implements Runnable {
    final DynamicInfoListFragment activity;

    ProfileReloadRunnable(DynamicInfoListFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs from a handler post. An IllegalStateException from onRefreshData is logged, not
        // thrown.
        try {
            activity.onRefreshData();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
