/*
 * Counts recording time in 0.2 second steps while recordStatus is 1. After each step it sends
 * message 1 to playbackHandler to refresh the display, and once the count reaches ten seconds it
 * sends message 0 and leaves the loop.
 */
package com.zalvolor.ui.acitivty;

final class RecordTimerRunnable implements Runnable {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final void run() {
        abstractWriteActivity.recordSeconds = 0.0F;
        while (abstractWriteActivity.recordStatus == 1)
            if (abstractWriteActivity.recordSeconds >= 10.0F) {
                abstractWriteActivity.playbackHandler.sendEmptyMessage(0);
                break;
            }
            else
                try {
                    Thread.sleep(200L);
                    abstractWriteActivity.recordSeconds = (float)(abstractWriteActivity.recordSeconds + 0.20000000000000001D);
                    // Status is checked again after the sleep, so no update is sent when recording
                    // stopped during the step.
                    if (abstractWriteActivity.recordStatus == 1)
                        abstractWriteActivity.playbackHandler.sendEmptyMessage(1);
                } catch (InterruptedException interruptedexception) {
                    // An interrupt is only printed; the loop goes on while status stays 1.
                    interruptedexception.printStackTrace();
                }
    }

    RecordTimerRunnable(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
