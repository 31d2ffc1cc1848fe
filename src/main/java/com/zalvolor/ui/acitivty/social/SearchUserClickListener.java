/*
 * Switches the search activity to user search: it sets the hint and tag label, sets type to 2 so
 * SocialSearchLoaderCallbacks takes its non-topic branch, then closes the popup.
 */
package com.zalvolor.ui.acitivty.social;

import android.view.View;

final class SearchUserClickListener implements View.OnClickListener{

	final SocialSearchActivity activity;
	
	SearchUserClickListener(SocialSearchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.searchEdit.setHint("请输入用户关键字");
		this.activity.searchTagView.setText("用户");
		this.activity.type = 2;	
		this.activity.popupWindow.dismiss();
	}
	
}
