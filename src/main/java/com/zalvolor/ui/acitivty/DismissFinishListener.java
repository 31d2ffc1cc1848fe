/*
 * Click handler that dismisses its dialog and then finishes the write activity; dismissing first
 * keeps a showing dialog from outliving the window it belongs to.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.view.View;

final class DismissFinishListener implements View.OnClickListener {
    final AbstractWriteActivity abstractWriteActivity;
    private final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        abstractWriteActivity.finish();
    }

    DismissFinishListener(AbstractWriteActivity activity, Dialog dialog) {
        super();
        abstractWriteActivity = activity;
        this.dialog = dialog;
    }
}
