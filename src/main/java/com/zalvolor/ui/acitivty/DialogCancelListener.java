/*
 * Dialog button listener that cancels the clicked dialog, which also fires any cancel listener set
 * on it, unlike a plain dismiss.
 */
package com.zalvolor.ui.acitivty;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final ImageFilterActivity activity;

    DialogCancelListener(ImageFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
