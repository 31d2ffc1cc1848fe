/*
 * Dialog button listener that dismisses the dialog, changes the window's soft input mode and then
 * finishes the image filter activity.
 */
package com.zalvolor.ui.acitivty;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ImageFilterActivity activity;

    ExitConfirmListener(ImageFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        this.activity.getWindow().setSoftInputMode(3);
        this.activity.finish();
    }
}
