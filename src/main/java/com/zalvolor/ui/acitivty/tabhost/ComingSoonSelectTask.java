/*
 * Switches the receiver's activity to tab 1 (everyday) when TabReceiver posts it for the
 * coming-soon broadcast.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class ComingSoonSelectTask implements Runnable {
    ComingSoonSelectTask(TabReceiver r) { receiver = r; }

    final TabReceiver receiver;

    @Override
    public final void run() {
        receiver.activity.selectTab(1);
    }
}
