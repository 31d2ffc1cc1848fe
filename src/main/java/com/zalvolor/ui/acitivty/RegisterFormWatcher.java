/*
 * Keeps the next button disabled while either the phone field or the SMS-code field is empty. Both
 * fields are read on every edit, independent of which one changed.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RegisterFormWatcher implements TextWatcher{
	final RegisterActivity activity;
	
	RegisterFormWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(activity.phoneEdit.getText().toString()) || TextUtils.isEmpty(activity.smsCodeEdit.getText().toString())) {
			activity.nextButton.setEnabled(false);
		} else {
			activity.nextButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
