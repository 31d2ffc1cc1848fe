/*
 * Click handler for a dialog button on WeiboFriendActivity that only closes the dialog, leaving
 * the activity open and its result unchanged.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final WeiboFriendActivity activity;
    private final Dialog dialog;

    DismissDialogListener(WeiboFriendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
