package com.zalvolor.ui.acitivty.profile;

final class PraiseReloadRunnable implements Runnable {
    final PraiseLoaderCallbacks callbacks;

    PraiseReloadRunnable(PraiseLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        // Runs from a delayed handler post. An IllegalStateException from refresh is logged,
        // not thrown.
        try {
            callbacks.activity.refresh();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
