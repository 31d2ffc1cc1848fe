package com.zalvolor.ui.acitivty.profile;

final class PraiseReloadRunnable implements Runnable {
    final PraiseLoaderCallbacks callbacks;

    PraiseReloadRunnable(PraiseLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        // Runs from a delayed handler post. An IllegalStateException from onRefreshData is logged,
        // not thrown.
        try {
            callbacks.activity.onRefreshData();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
