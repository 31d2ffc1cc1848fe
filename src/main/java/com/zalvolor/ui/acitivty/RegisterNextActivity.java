/*
 * Second registration step: takes the phone and type from the "data" bundle, validates the
 * nickname, password and protocol agreement, and on success shows a loading dialog and restarts
 * loader 1 with RegisterLoaderCallbacks. Validation stops at the first failing rule and shows one
 * toast. The protocol link opens WebActivity with the protocol URL under the "url" extra.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.util.InputValidator;
import com.zalvolor.bean.util.PinyinUtil;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 注册页面2
 * 
 */
public class RegisterNextActivity<T> extends BaseFragmentActivity implements View.OnClickListener  {

	/**
	 * The only loader here, so tapping submit again replaces a registration request that is still
	 * running.
	 */
	private final int loaderId = 1;
	EditText nicknameEdit, passwordEdit;
	private CheckBox protocolCheckBox;
	private Button submitButton;

	/**
	 * Stays null, and type stays 0, when the intent carries no "data" bundle; a null phone then
	 * blocks every submit at the first check.
	 */
	String phone;
	int type = 0;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 提交
		if (id == R.id.bt_regist_submit) {
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(mContext, getResources().getString(R.string.cellphone_illegal), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
				Toast.makeText(mContext, getResources().getString(R.string.hint_nickname), Toast.LENGTH_SHORT).show();
			} else if (!InputValidator.isValidNickname(nicknameEdit.getText().toString())) {
				Toast.makeText(mContext, getResources().getString(R.string.nickname_illegal), Toast.LENGTH_SHORT).show();
			} else if (PinyinUtil.getTextLength(nicknameEdit.getText().toString()) < 4 || PinyinUtil.getTextLength(nicknameEdit.getText().toString()) > 15) {
				Toast.makeText(mContext, "昵称请输入4到15个字符", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				Toast.makeText(mContext, getResources().getString(R.string.pwd_notempty), Toast.LENGTH_SHORT).show();
			} else if (PinyinUtil.getTextLength(passwordEdit.getText().toString()) < 6 || PinyinUtil.getTextLength(passwordEdit.getText().toString()) > 16) {
				Toast.makeText(mContext, "密码请输入6到16个字符", Toast.LENGTH_SHORT).show();
			} else if (!protocolCheckBox.isChecked()) {
				Toast.makeText(mContext,	getResources().getString(R.string.agree_protocol), Toast.LENGTH_SHORT).show();			
			} else {
				showLoadingWithCancel(getResources().getString(R.string.loading_data), false);
				// Passes no arguments bundle to the loader.
				getSupportLoaderManager().restartLoader(loaderId, null,	loaderCallbacks);
			}
		}
		// 协议
		else if (id == R.id.tv_proctrol) {
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("url", getString(R.string.proctrol_url));
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registernext_activity);

		Bundle data = getIntent().getBundleExtra("data");
		if (data != null) {
			phone = data.getString("phone");
			type = data.getInt("type");
		}

		// In this layout the nickname field uses the id ed_cellphone_num.
		nicknameEdit = (EditText) findViewById(R.id.ed_cellphone_num);
		protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
		passwordEdit = (EditText) findViewById(R.id.ed_password);
		submitButton = (Button) findViewById(R.id.bt_regist_submit);
		
		submitButton.setOnClickListener(this);
		findViewById(R.id.tv_proctrol).setOnClickListener(this);
		setClickToFinish(R.id.iv_button_menu_back);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created at construction, before onCreate, and given this activity.
	 */
	protected LoaderManager.LoaderCallbacks<Object> loaderCallbacks = new RegisterLoaderCallbacks(this);

}
