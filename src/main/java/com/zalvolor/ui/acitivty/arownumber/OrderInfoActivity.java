/*
 * Collects a name and phone number for a queue order at a merchant. The merchant name, id, table
 * number and picture URL come from intent extras. On start it runs a load loader through the
 * shared OrderInfoLoaderCallbacks, and fillForm copies orderInfo into the inputs. Submit checks
 * the inputs, then swaps the load loader for the submit loader. canSubmit blocks any repeat submit
 * while one is in flight.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.util.InputValidator;
import com.zalvolor.entities.ContactBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.CenterToast;

public class OrderInfoActivity<T> extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * The two ids let one callbacks object tell a load from a submit. Loader ids are scoped to
	 * this activity's LoaderManager, so the same numbers used elsewhere do not collide.
	 */
	private final int loadLoaderId = 1;
	private final int submitLoaderId = 2;

	RadioGroup genderGroup;
	EditText phoneEdit, nameEdit;
	LinearLayout layout;
	private Button backButton, submitButton;
	private RadioButton teacherRadio, madamRadio;
	private String pictureUrl;
	String tableNumber = "";
	String merchantId = "";
	String merchantName = "";
	ContactBean orderInfo;
	/**
	 * Set to false when the submit loader starts. While it is false, a submit tap only shows the
	 * "please wait" toast.
	 */
	boolean canSubmit = true;
	Handler mHandler = new OrderInfoHandler(this);

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new OrderInfoLoaderCallbacks(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_line_up);
		showLoadingWithCancel("加载中...", true);
		// Each extra is read only if its key is present. Missing keys keep their defaults: an
		// empty string for name, id and table number, and null for pictureUrl.
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("merchantName")) {
				merchantName = getIntent().getExtras().getString("merchantName");
			}
			if (getIntent().getExtras().containsKey("merchantId")) {
				merchantId = getIntent().getExtras().getString("merchantId");
			}
			if (getIntent().getExtras().containsKey("tableNumber")) {
				tableNumber = getIntent().getExtras().getString("tableNumber");
			}
			if (getIntent().getExtras().containsKey("pictureUrl")) {
				pictureUrl = getIntent().getExtras().getString("pictureUrl");
			}
		}
		// Removing any submit loader first leaves only the load request active on the shared
		// callbacks.
		getSupportLoaderManager().destroyLoader(submitLoaderId);
		getSupportLoaderManager().restartLoader(loadLoaderId, null,
				loaderCallbacks);
		layout = (LinearLayout) findViewById(R.id.li_user_message_layout);
		genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
		teacherRadio = (RadioButton) findViewById(R.id.rb_user_message_teacher);
		madamRadio = (RadioButton) findViewById(R.id.rb_user_message_madam);
		phoneEdit = (EditText) findViewById(R.id.et_user_message_phone);
		nameEdit = (EditText) findViewById(R.id.tx_user_message_name);
		backButton = (Button) findViewById(R.id.btn_user_message_back);
		submitButton = (Button) findViewById(R.id.btn_user_message_submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		teacherRadio.setOnClickListener(this);
		madamRadio.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user_message_back:
			finish();
			break;
		case R.id.btn_user_message_submit:
			// The checks run in order: empty name, name format, empty phone, phone format. The
			// first one that fails shows its toast and stops the submit, so no request starts
			// until all four pass.
			if (canSubmit) {
				if (TextUtils.isEmpty(nameEdit.getText().toString())) {
					CenterToast.makeText(mContext, "姓名不能为空！").show();
				} 
				else if (!InputValidator.isValidNickname(nameEdit.getText()
							.toString())) {
					CenterToast.makeText(mContext, "姓名输入有误，请重新输入！").show();
				}  
				else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
					CenterToast.makeText(mContext, "电话不能为空！").show();
				} else if (!InputValidator.isPhoneNumber(phoneEdit.getText()
						.toString())) {
					CenterToast.makeText(mContext, "电话号码输入有误，请重新输入！").show();
				} else {
					showLoadingWithCancel("数据提交中...", true);
					// The load loader is destroyed before the submit loader restarts, so the
					// callbacks only receive the submit result.
					getSupportLoaderManager().destroyLoader(loadLoaderId);
					getSupportLoaderManager().restartLoader(submitLoaderId,
							null, loaderCallbacks);
					canSubmit = false;
				}
			} else {
				CenterToast.makeText(mContext, "正在提交中，请稍候！").show();
			}

			break;
		}
	}

	/**
	 * orderInfo must be non-null, because its fields are read without a check. A rank of 1 checks
	 * teacherRadio and 2 checks madamRadio; 0 or any other value leaves both radios as they are. A
	 * non-empty avatar value fills the phone field; otherwise the current user's phone is used.
	 * The name is set only when it is non-null.
	 */
	public final void fillForm() {
		if (orderInfo.rank != 0) {
			if (orderInfo.rank == 1) {
				teacherRadio.setChecked(true);
				madamRadio.setChecked(false);
			} else if (orderInfo.rank == 2) {
				teacherRadio.setChecked(false);
				madamRadio.setChecked(true);
			}
		}
		// 加载
		if (!TextUtils.isEmpty(orderInfo.avatar)) {
			phoneEdit.setText(orderInfo.avatar.toString());
		} else {
			phoneEdit
					.setText(GoGoApp.getInstance().getCurrentUser().getPhone());
		}

		if (orderInfo.name != null) {
			nameEdit.setText(orderInfo.name.toString());
		}
	}
}
