/*
 * Click handler for the confirm button of a dialog on WeiboFriendActivity: it closes the dialog,
 * clears the stored account when needed, then reports RESULT_OK and finishes the activity.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ConfirmUnbindListener implements View.OnClickListener {
    final WeiboFriendActivity activity;

    private final Dialog dialog;

    ConfirmUnbindListener(WeiboFriendActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only type 1 removes the account; any other type still returns RESULT_OK.
        if (activity.type == 1) {
            activity.weibo.getDb().removeAccount();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
