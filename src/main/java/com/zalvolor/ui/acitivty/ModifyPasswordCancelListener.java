/*
 * Cancel button listener that closes the password screen by finishing the activity, without
 * checking the fields or sending a request.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class ModifyPasswordCancelListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ModifyPasswordCancelListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
