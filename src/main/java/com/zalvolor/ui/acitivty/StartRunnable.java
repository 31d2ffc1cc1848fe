/*
 * Runnable that calls the write activity's restoreContentWeight; its body is the same as
 * RefreshRunnable's.
 */
package com.zalvolor.ui.acitivty;

final class StartRunnable implements Runnable {
    final AbstractWriteActivity abstractWriteActivity;

    StartRunnable(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }

    @Override
    public final void run() {
        abstractWriteActivity.restoreContentWeight();
    }
}
