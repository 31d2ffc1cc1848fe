/*
 * Enables the submit button only while the text just edited is not empty and the new password
 * field holds at least 6 characters. For example, a 5-character new password keeps the button
 * disabled, whatever the other field holds.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalvolor.R;

final class PasswordTextWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    PasswordTextWatcher(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        // The length check reads the new password field itself, not the edited text s.
        if ((!TextUtils.isEmpty(s.toString())) && (!TextUtils.isEmpty(this.activity.newPasswordEdit.getText().toString())) && (this.activity.newPasswordEdit.getText().toString().length() >= 6)) {
            this.activity.findViewById(R.id.change_password_bottom).setEnabled(true);
            return;
        }
        this.activity.findViewById(R.id.change_password_bottom).setEnabled(false);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
