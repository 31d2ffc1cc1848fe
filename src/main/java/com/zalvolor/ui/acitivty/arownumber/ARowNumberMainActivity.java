/*
 * Hosts the queue-number home screen: it loads its layout, routes clicks from four buttons to the
 * single onClick handler, and puts an ARowNumberListFragment into the ly_content container. The
 * settings and send-SMS buttons open their screens only when GoGoApp reports a logged-in user.
 * Otherwise they start LoginActivity for a result. The back button finishes the activity.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.acitivty.login.LoginActivity;

public class ARowNumberMainActivity<T> extends BaseFragmentActivity implements
		android.view.View.OnClickListener {

	private Button settingButton;
	private Button sendSmsButton;
	private Button backButton;
	private Button refreshButton;
	private Dialog loadingDialog2 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_row_number_activity_main);
		// 设置ui
		settingButton = (Button) findViewById(R.id.btn_row_main_setting);
		sendSmsButton = (Button) findViewById(R.id.btn_row_main_sendSMS);
		backButton = (Button) findViewById(R.id.btn_back_bottom_layout);
		refreshButton = (Button) findViewById(R.id.btn_refresh_bottom_layout);
		settingButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// The fragment gets this activity through its constructor. replace swaps out whatever
		// ly_content already holds. commit schedules the transaction rather than running it at
		// once.
		ARowNumberListFragment fragment = new ARowNumberListFragment(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ly_content, fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_row_main_setting:
			// Each button uses a different request code when it sends the user to log in, 4 here
			// and 3 for send-SMS. That lets a result handler tell which button started the login.
			if (GoGoApp.getInstance().isLoggedIn()) {
				startActivity(new Intent(ARowNumberMainActivity.this,
						SettingARowNumberActivity.class));
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				// The login screen is started with the com.zalvolor.login_default action rather
				// than a plain explicit start.
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.btn_row_main_sendSMS:
			if (GoGoApp.getInstance().isLoggedIn()) {
				startActivity(new Intent(ARowNumberMainActivity.this,
						IndentARowNumberActivity.class));
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				startActivityForResult(intent, 3);
			}
			break;
		case R.id.btn_back_bottom_layout:
			finish();
			break;
		case R.id.btn_refresh_bottom_layout:
			break;
		default:
			break;
		}
	}

}
