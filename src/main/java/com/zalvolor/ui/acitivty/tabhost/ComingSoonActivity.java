/*
 * Shows that a service is not yet open in the current city, with a back button that finishes the
 * screen. finish is overridden, so any call to it sends com.zalvolor.coming_soon_out before the
 * activity closes, and listeners can then leave this page.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.content.Intent;
import android.os.Bundle;

import com.zalvolor.R;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 当前城市尚未开通该服务的提示页。离开时发出 com.zalvolor.coming_soon_out，主页签随之回到第一个页签。
 */
public class ComingSoonActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coming_soon_activity);
		setClickToFinish(R.id.iv_button_menu_back);
	}

	@Override
	public void finish() {
		sendBroadcast(new Intent("com.zalvolor.coming_soon_out"));
		super.finish();
	}
}
