/*
 * Enables the submit button only while the trimmed content field is non-empty, so whitespace-only
 * text keeps it disabled; it reads contentEdit directly, not the changed text passed in.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher{
	final FeedBackActivity activity;
	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable arg0)
	{
	}
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
	}
	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		if(activity.contentEdit.getText().toString().trim().length() > 0){
			activity.submitButton.setClickable(true);
			activity.submitButton.setEnabled(true);
		}else{
			activity.submitButton.setClickable(false);
			activity.submitButton.setEnabled(false);
		}
	}
}
