/*
 * Shows the text from the "result" intent extra and closes either through the back view or the
 * hardware back key, which finishes with a roll-down exit animation.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 二维码展示页面
 * 
 */
public class QrcodeResultActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_result_activity);

		((TextView) findViewById(R.id.tx_result))
				.setText(getIntent().getStringExtra("result"));

		setClickToFinish(R.id.iv_button_menu_back);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(0, R.anim.anim_roll_down);
		}
		return super.onKeyDown(keyCode, event);
	}
}
