/*
 * Collects a phone number and an SMS code, then routes on the intent's "type" extra: types 0 and 3
 * continue to RegisterNextActivity and type 1 to RestPassWordActivity, both with request code 1,
 * while type 4 restarts the bind loader with the intent's own "data" bundle. The code button
 * restarts the SMS loader through loaderCallbacks. The next button proceeds only when the current
 * phone text equals sentPhone and the typed code equals smsCode, and neither field is assigned in
 * this class. A RESULT_OK for request code 1 finishes this screen, so the whole flow closes once
 * the next step succeeds.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.util.InputValidator;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 * 
 * 流程：填写手机号——》获取手机验证码——》下一步，跳转到填写个人信息页面
 * 
 * 
 */
public class RegisterActivity<T> extends BaseFragmentActivity implements
		View.OnClickListener {

	EditText phoneEdit, smsCodeEdit;
	Button nextButton, codeButton;
	/**
	 * Compared with the current phone input in onClick; while it is null, every submit fails that
	 * check.
	 */
	String sentPhone;
	
	/**
	 * restartLoader with one of these ids replaces any loader already running under that id, so
	 * repeated taps restart the request rather than adding another.
	 */
	private final int smsLoaderId = 1;
	private final int bindLoaderId = 3;

	Timer countdownTimer = null;
	TimerTask countdownTask = null;
	int count = 60;// 倒计时时间
	final Handler handler = new RegisterCountdownHandler(this);
	TextWatcher phoneWatcher = new PhoneInputWatcher(this);

	/**
	 * Defaults to 0 when the intent has no "type" extra; values 3 and 4 are handled below as well.
	 */
	int type = 0;// 0,注册，1，找回密码,2,微博绑定
	String smsCode = null;
	String username = null;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 下一步
		if (id == R.id.bt_regist_next) {
			// Checks run in order and stop at the first failure: empty phone, invalid phone,
			// unchecked protocol box, phone differing from sentPhone, then code differing from
			// smsCode.
			if (TextUtils.isEmpty(phoneEdit.getText().toString()))
				Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			else if (!InputValidator.isPhoneNumber(phoneEdit.getText().toString()))
				Toast.makeText(mContext,
						getResources().getString(R.string.cellphone_illegal),
						Toast.LENGTH_SHORT).show();
			else if (!((CheckBox) findViewById(R.id.cb_protocol)).isChecked()) {
				Toast.makeText(mContext,
						getResources().getString(R.string.agree_protocol), Toast.LENGTH_SHORT).show();
			}
			// 手机号码是否和验证码一致
			else if (!TextUtils.equals(phoneEdit.getText().toString(), sentPhone))
				Toast.makeText(mContext, "手机号码与验证码有误", Toast.LENGTH_SHORT).show();
			// 验证码是否正确
			else if (!TextUtils.equals(smsCodeEdit.getText().toString(),
					smsCode))
				Toast.makeText(
						mContext,
						getResources().getString(R.string.smscode_error),
						Toast.LENGTH_SHORT).show();
			else {
				// type 0,注册，1，找回密码,2,微博绑定,3 人工注册
				Bundle data = new Bundle();
				data.putString("phone", phoneEdit.getText().toString());
				data.putString("username", username);
				// RegisterNextActivity reads "phone" and "type" from this bundle, and
				// RestPassWordActivity reads "phone" and "username".
				data.putInt("type", type);
				// Request code 1 is the one onActivityResult checks, so a RESULT_OK from either
				// next screen finishes this screen too.
				if (type == 0 || type == 3) {// 注册
					IntentHelper.startActivityWithData(this, data,
							RegisterNextActivity.class, 1);
				} else if (type == 1) {// 找回密码
					IntentHelper.startActivityWithData(this, data,
							RestPassWordActivity.class, 1);
				} else if(type ==4){// 绑定手机
					showLoadingWithCancel("绑定手机中···", false);
					// The bind loader gets the bundle this activity was started with, not the
					// phone bundle built above.
					Bundle authData = getIntent().getBundleExtra("data");
					getSupportLoaderManager().restartLoader(bindLoaderId, authData,
							loaderCallbacks);
				}
			}
		}
		// 获取验证码
		else if (id == R.id.bt_cellphone_code) {
			if (!InputValidator.isPhoneNumber(phoneEdit.getText().toString())) {
				showTranslateDialog(this,
						getResources().getString(R.string.cellphone_illegal),
						1);
				return;
			}
			// Disabled before the loader starts so a second tap cannot fire another code request.
			codeButton.setClickable(false);
			codeButton.setEnabled(false);
			getSupportLoaderManager().restartLoader(smsLoaderId, null,
					loaderCallbacks);
		}
		// 协议
		else if (id == R.id.tv_proctrol) {
			IntentHelper.openUrl(mContext,
					getResources().getString(R.string.proctrol_url));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);

		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		} else if (type == 0 || type == 3) {
			((TextView) findViewById(R.id.tv_title)).setText("注册");
		} else if (type == 2) {
			((TextView) findViewById(R.id.tv_title)).setText("微博手机绑定");
		}else if(type == 4){
			((TextView) findViewById(R.id.tv_title)).setText("手机绑定");
		}
		
		phoneEdit = (EditText) findViewById(R.id.ed_cellphone_num);
		smsCodeEdit = (EditText) findViewById(R.id.ed_smscode);
		// phoneWatcher is attached for every type; for types 2 and 4 a second watcher is added to
		// the same field below.
		phoneEdit.addTextChangedListener(phoneWatcher);

		codeButton = (Button) findViewById(R.id.bt_cellphone_code);
		nextButton = (Button) findViewById(R.id.bt_regist_next);

		// Binding types overwrite the title set above and show the hint and protocol rows; the
		// submit button starts disabled, and watchers are attached to both input fields.
		if (type == 2 || type == 4) {
			((TextView) findViewById(R.id.tv_title)).setText("绑定手机");
			findViewById(R.id.tx_bindcellphone_hit).setVisibility(View.VISIBLE);
			findViewById(R.id.ly_protocol).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_proctrol).setOnClickListener(this);
			nextButton.setText("提交");
			nextButton.setEnabled(false);
			smsCodeEdit.addTextChangedListener(new RegisterFormWatcher(this));
			phoneEdit.addTextChangedListener(new RegisterFormTextWatcher(this));
		}

		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		findViewById(R.id.iv_button_menu_back).setOnClickListener(new RegisterCancelClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the next screen, leaves this screen open with
		// its phone and code still filled in.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 操作成功
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reports RESULT_CANCELED to the starting screen before finishing.
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Field initializers run before onCreate, so these callbacks already exist when onClick calls
	 * restartLoader.
	 */
	protected LoaderManager.LoaderCallbacks<Object> loaderCallbacks = new VerifyCodeLoaderCallbacks(this);

	/**
	 * Shows str through showTranslateDialog with the same third argument, 1, that is used for an
	 * invalid phone number.
	 */
	public final void showMessage(String str) {
		showTranslateDialog(this, str, 1);
	}
}
