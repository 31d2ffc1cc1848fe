/*
 * Enables RegisterActivity's get-code button only while the phone field holds a number that
 * InputValidator accepts, and rechecks after every edit.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvolor.bean.util.InputValidator;

final class PhoneInputWatcher implements TextWatcher{
	final RegisterActivity activity;
	
	PhoneInputWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Reads phoneEdit directly instead of s, so the result is the same whichever field this
		// watcher is attached to.
		if (InputValidator.isPhoneNumber(activity.phoneEdit.getText().toString())) {
			activity.codeButton.setEnabled(true);
			activity.codeButton.setClickable(true);
		} else {
			activity.codeButton.setEnabled(false);
			activity.codeButton.setClickable(false);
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
