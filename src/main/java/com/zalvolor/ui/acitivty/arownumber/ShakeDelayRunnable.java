/*
 * Runs on a background thread: waits one second after the shake sound starts, then asks the shake
 * activity to reset loader 2.
 */
package com.zalvolor.ui.acitivty.arownumber;

final class ShakeDelayRunnable implements Runnable {
    final SoundLoadCompleteListener listener;

    ShakeDelayRunnable(SoundLoadCompleteListener soundLoadCompleteListener) {
        this.listener = soundLoadCompleteListener;
    }

    public final void run() {
        try {
            Thread.sleep(1000);
            this.listener.owner.activity.resetLoader(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
