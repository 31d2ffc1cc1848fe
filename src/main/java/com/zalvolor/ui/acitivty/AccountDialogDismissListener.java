/*
 * Click handler that closes one dialog: the constructor stores the account activity and the
 * dialog, and a click on the attached view dismisses that dialog.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.view.View;

final class AccountDialogDismissListener implements View.OnClickListener {
    final AccountManageActivity accountManageActivity;
    private final Dialog dialog;
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    AccountDialogDismissListener(AccountManageActivity activity, Dialog dialog1) {
        super();
        accountManageActivity = activity;
        dialog = dialog1;
    }
}
