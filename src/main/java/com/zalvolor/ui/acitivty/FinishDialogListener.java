/*
 * Dialog button handler that finishes the write activity on any button press, without checking
 * which button fired or dismissing the dialog itself.
 */
package com.zalvolor.ui.acitivty;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final AbstractWriteActivity abstractWriteActivity;

    FinishDialogListener(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int which) {
        abstractWriteActivity.finish();
    }
}
