/*
 * Last step of password recovery: shows the username and keeps the phone from the "data" bundle,
 * then checks that a phone is present, that the new password is 6 to 16 characters and that both
 * password fields match. When all checks pass, it shows a loading dialog and restarts loader 1
 * with ChangePasswordLoaderCallback.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 找会密码
 * 
 * 
 */
public class RestPassWordActivity<T> extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * The one loader here, so each valid submit restarts it instead of running a second request.
	 */
	private final int loaderId = 1;
	EditText passwordEdit;
	private EditText againEdit;
	private Button submitButton;

	/**
	 * Null when there is no "data" bundle, which stops every submit at the first check.
	 */
	String phone;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 提交
		if (id == R.id.bt_regist_submit) {
			if (TextUtils.isEmpty(phone)) { // 手机号码不可为空
				Toast.makeText(mContext,
						getResources().getString(R.string.cellphone_illegal),
						Toast.LENGTH_SHORT).show(); // 弹出Toast
			} 
			else if (TextUtils.isEmpty(passwordEdit.getText().toString())) { // 密码不可为空
				Toast.makeText(mContext,
						getResources().getString(R.string.pwd_notempty),
						Toast.LENGTH_SHORT).show();
			}
			else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 16){
				Toast.makeText(mContext,
						"密码需为6到16个字符",
						Toast.LENGTH_SHORT).show();
			}
			else if (!TextUtils.equals(
					passwordEdit.getText().toString(),
					againEdit.getText().toString())) {
				Toast.makeText(
						mContext,
						getResources().getString(R.string.input_pwd_notequals),
						Toast.LENGTH_SHORT).show();
			} else {
				showLoadingWithCancel(getResources().getString(R.string.loading_data), false);
				getSupportLoaderManager().restartLoader(loaderId, null,
						loaderCallbacks);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restpassword_activity);

		Bundle data = getIntent().getBundleExtra("data");
		if (data != null) {
			// Only the phone is kept; the username is only displayed, and string concatenation
			// turns a missing "username" into the text null.
			phone = data.getString("phone");
			((TextView) findViewById(R.id.tv_username)).setText("用户名:   "+ data.getString("username"));
		}

		againEdit = (EditText) findViewById(R.id.ed_password_again);
		passwordEdit = (EditText) findViewById(R.id.ed_password);
		submitButton = (Button) findViewById(R.id.bt_regist_submit);
		submitButton.setOnClickListener(this);

		setClickToFinish(R.id.iv_button_menu_back);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These callbacks are typed on ResultHolder<T>, unlike the Object-typed callbacks of the other
	 * screens in this package.
	 */
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new ChangePasswordLoaderCallback(this);

}
