/*
 * Full-screen splash that shows the logo_mm drawable behind the shared logo layout. It hands off
 * to DelayedLaunchTask, which opens LogoActivity after 1.5 seconds on a background thread so the
 * UI thread is not blocked.
 */
package com.zalvolor.ui.acitivty.logo;

import android.os.Bundle;
import android.view.WindowManager;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

public class LogoMMActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_activity);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		findViewById(R.id.ll_bg).setBackgroundResource(R.drawable.logo_mm);
		new Thread(new DelayedLaunchTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
