/*
 * Selects tab 1 through MainTabhostActivity.refreshUi when TabLoginReceiver posts it for the
 * coming-soon broadcast.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class ComingSoonTask implements Runnable {
    ComingSoonTask(TabLoginReceiver l) { receiver = l; }

    final TabLoginReceiver receiver;

    @Override
    public final void run() {
        MainTabhostActivity.refreshUi(receiver.activity);
    }
}
