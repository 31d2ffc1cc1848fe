/*
 * Edits queue-reminder and table-number settings. The reminder flag lives in preferences under
 * "number_ArowNumberRemindState". If that key has never been stored, the session's remind flag is
 * set true and loader 2 fetches settings, with a wait dialog. The switch shows the flag inverted,
 * and the save button runs loader 1 through the same SettingLoaderCallbacks.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.Switch;

public class SettingARowNumberActivity<T> extends BaseFragmentActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private Button saveButton;
	private Button backButton;
	private RelativeLayout aheadTimeLayout, remindSmsLayout;
	EditText tableNumberEdit;
	private Switch remindSwitch;
	boolean remindEnabled;

	/**
	 * Save is 1 and load is 2 here. OrderInfoActivity uses the same numbers differently, but each
	 * activity has its own LoaderManager.
	 */
	private final int saveLoaderId = 1;
	private final int loadLoaderId = 2;

	protected LoaderCallbacks<ResultHolder<T>> loaderCallbacks = new SettingLoaderCallbacks(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity_layout);
		// Only whether the key exists matters here, not its value.
		boolean localhasKey = PreferenceUtil.getPreferences(
				GoGoApp.getInstance()).contains(
				"number_ArowNumberRemindState");
		if (!localhasKey) {
			UserSession.setRemindEnabled(true);
		}
		if (!localhasKey) {
			showLoadingWithCancel("请稍候!", true);
			getSupportLoaderManager().restartLoader(loadLoaderId, null,
					loaderCallbacks);

		}
		// This reads the preference synchronously, before the load loader can finish, and defaults
		// to false when the key is absent.
		remindEnabled = PreferenceUtil.getBoolean(
				GoGoApp.getInstance(),
				"number_ArowNumberRemindState",
				false);
		// 设置ui
		tableNumberEdit = (EditText) findViewById(R.id.et_setting_table_number);
		remindSwitch = (Switch) findViewById(R.id.tx_setting_remind_state);
		// The switch is inverted: when remindEnabled is true the switch shows unchecked, and
		// onCheckedChanged keeps the same inversion.
		remindSwitch.setChecked(!remindEnabled);
		remindSwitch.setOnCheckedChangeListener(this);

		aheadTimeLayout = (RelativeLayout) findViewById(R.id.rly_setting_ahead_time_layout);
		remindSmsLayout = (RelativeLayout) findViewById(R.id.rly_setting_remind_sms_layout);

		saveButton = (Button) findViewById(R.id.btn_setting_save);
		backButton = (Button) findViewById(R.id.btn_setting_back);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		aheadTimeLayout.setOnClickListener(this);
		remindSmsLayout.setOnClickListener(this);
		tableNumberEdit.setText(String.valueOf(UserSession.getTableNumber()));
		tableNumberEdit.setText(String.valueOf(UserSession.getTableNumber()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_save:
			// Each tap restarts loader 1, which replaces any save request still in progress.
			showLoadingWithCancel("请稍候!", true);
			getSupportLoaderManager().restartLoader(saveLoaderId, null,
					loaderCallbacks);
			break;
		case R.id.btn_setting_back:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button.getId() == R.id.tx_setting_remind_state) {
			// Only the field changes here. Nothing is stored until the save loader runs.
			remindEnabled = !isChecked;
		}
	}

}
