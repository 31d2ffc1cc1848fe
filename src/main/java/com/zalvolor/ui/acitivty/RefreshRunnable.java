/*
 * Runnable whose only action is calling the write activity's restoreContentWeight, so that call
 * can be scheduled as a task.
 */
package com.zalvolor.ui.acitivty;

final class RefreshRunnable implements Runnable {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final void run() {
        abstractWriteActivity.restoreContentWeight();
    }

    RefreshRunnable(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
