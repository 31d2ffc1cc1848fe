/*
 * Selects tab 1 via MainTabhostActivity.refreshUi when TabLoginReceiver posts it for the logout
 * broadcast.
 */
package com.zalvolor.ui.acitivty.tabhost;

final class LogoutTask implements Runnable {
    LogoutTask(TabLoginReceiver l) { receiver = l; }

    final TabLoginReceiver receiver;

    @Override
    public final void run() {
        MainTabhostActivity.refreshUi(receiver.activity);
    }
}
