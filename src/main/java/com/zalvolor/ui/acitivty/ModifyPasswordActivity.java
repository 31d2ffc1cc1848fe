/*
 * Shows the change-password form, with fields for the old and new password, a cancel control and a
 * submit control, each wired to its own listener class built with this activity. A single
 * PasswordTextWatcher instance watches both fields, so an edit in either one reaches the same
 * listener.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class ModifyPasswordActivity<T> extends BaseFragmentActivity {

	EditText oldPasswordEdit, newPasswordEdit;
	/**
	 * Field initializers run before onCreate, so this shared watcher already exists when both
	 * EditTexts register it.
	 */
	TextWatcher passwordWatcher=new PasswordTextWatcher(this);

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new ChangePasswordLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_password_layout);
		oldPasswordEdit = (EditText) findViewById(R.id.change_password_content);
		newPasswordEdit = (EditText) findViewById(R.id.change_password_new_content);
		findViewById(R.id.change_password_cancel).setOnClickListener(
				new ModifyPasswordCancelListener(this));
		findViewById(R.id.change_password_bottom).setOnClickListener(
				new ChangePasswordClickListener(this));
		oldPasswordEdit.addTextChangedListener(passwordWatcher);
		newPasswordEdit.addTextChangedListener(passwordWatcher);
	}
}
