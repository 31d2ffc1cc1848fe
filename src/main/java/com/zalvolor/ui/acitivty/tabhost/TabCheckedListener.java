/*
 * Turns tab-bar radio changes into MainTabhostActivity.selectTab calls. Buttons 0 to 3 select only
 * when their index differs from currentTab, which keeps onResume's setChecked from selecting the
 * tab again. The profile button requires a login: a logged-out user is sent to LoginActivity
 * through startActivityForResult under requestCodeLogin, and onActivityResult opens the profile
 * tab on success. A logged-in user gets selectTab(4) directly.
 */
package com.zalvolor.ui.acitivty.tabhost;

import android.content.Intent;
import android.widget.RadioGroup;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.ui.acitivty.login.LoginActivity;

final class TabCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {

	TabCheckedListener(MainTabhostActivity a) {
		activity = a;
	}

	final MainTabhostActivity activity;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println("----onCheckedChanged------" + checkedId);
		if (checkedId == R.id.rb_homepage) {
			if (activity.currentTab != 0) {
				activity.selectTab(0);
			}
		} else if (checkedId == R.id.rb_everyday) {
			if (activity.currentTab != 1) {
				activity.selectTab(1);
			}
		} else if (checkedId == R.id.rb_circle) {
			if (activity.currentTab != 2) {
				activity.selectTab(2);
			}
		} else if (checkedId == R.id.rb_life) {
			if (activity.currentTab != 3) {
				activity.selectTab(3);
			}
		} else if (checkedId == R.id.rb_profile) {
			if (!GoGoApp.getInstance().isLoggedIn()) {
				Intent intent = new Intent(MainTabhostActivity.mContext, LoginActivity.class);
				intent.setAction("com.zalvolor.login_default");
				activity.startActivityForResult(intent, activity.requestCodeLogin);
			} else {
				activity.selectTab(4);
			}
		}
	}

}
