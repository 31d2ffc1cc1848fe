/*
 * Runnable that deletes the file at the activity's recordPath and zeroes recordSeconds, so the
 * recorded clip and its length are discarded together.
 */
package com.zalvolor.ui.acitivty;

import com.zalvolor.bean.util.ScreenUtils;

final class ResetRecordRunnable implements Runnable {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final void run() {
        ScreenUtils.deleteFile(new java.io.File(abstractWriteActivity.recordPath));
        abstractWriteActivity.recordSeconds = 0F;
    }

    ResetRecordRunnable(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
