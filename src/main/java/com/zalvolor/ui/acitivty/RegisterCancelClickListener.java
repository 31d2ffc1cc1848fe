/*
 * Closes RegisterActivity on click and reports RESULT_OK to the caller. setResult must come before
 * finish for the caller to receive the result.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class RegisterCancelClickListener implements  OnClickListener{
	final RegisterActivity activity;
	
	 RegisterCancelClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
