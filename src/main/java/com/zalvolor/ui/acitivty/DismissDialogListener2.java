/*
 * Click handler that dismisses the dialog passed to its constructor on any click; the stored write
 * activity reference is not used by onClick.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
    final AbstractWriteActivity abstractWriteActivity;
    private final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissDialogListener2(AbstractWriteActivity activity, Dialog dialog) {
        super();
        abstractWriteActivity = activity;
        this.dialog = dialog;
    }
}
