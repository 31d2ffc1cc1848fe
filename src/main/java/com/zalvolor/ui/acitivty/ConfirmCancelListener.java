/*
 * Dialog button handler that calls the write activity's onDialogConfirm for whichever button it is
 * attached to, ignoring the button index it receives.
 */
package com.zalvolor.ui.acitivty;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final AbstractWriteActivity abstractWriteActivity;

    ConfirmCancelListener(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int which) {
        abstractWriteActivity.onDialogConfirm();
    }
}
