/*
 * Checks the password form on click and starts the change request. If either the old or the new
 * password field is empty, it shows a toast and stops; otherwise it shows a loading indicator and
 * starts the request through loader 256.
 */
package com.zalvolor.ui.acitivty;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class ChangePasswordClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ChangePasswordClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View paramView) {
        if (TextUtils.isEmpty(this.activity.oldPasswordEdit.getText().toString())) {
            Toast.makeText(this.activity.mContext, "原密码不能为空", 0).show();
            return;
        }
        if (TextUtils.isEmpty(this.activity.newPasswordEdit.getText().toString())) {
            Toast.makeText(this.activity.mContext, "新密码不能为空", 0).show();
            return;
        }
        this.activity.showLoading("正在处理中");
        // restartLoader discards any earlier loader 256, so onCreateLoader runs again and reads
        // the fields' current text on every click.
        this.activity.getSupportLoaderManager().restartLoader(256, null, this.activity.loaderCallbacks);
    }
}
