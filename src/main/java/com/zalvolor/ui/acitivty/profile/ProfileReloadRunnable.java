package com.zalvolor.ui.acitivty.profile;

final class ProfileReloadRunnable implements Runnable {
    final DynamicInfoListFragment activity;

    ProfileReloadRunnable(DynamicInfoListFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs from a handler post. An IllegalStateException from refresh is logged, not
        // thrown.
        try {
            activity.refresh();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
