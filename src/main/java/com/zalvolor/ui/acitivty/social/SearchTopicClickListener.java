/*
 * Switches the search activity to topic search: it sets the hint and tag label, sets type to 1 so
 * SocialSearchLoaderCallbacks loads through SocialHotLoader, then closes the popup.
 */
package com.zalvolor.ui.acitivty.social;

import android.view.View;

final class SearchTopicClickListener implements View.OnClickListener{

	final SocialSearchActivity activity;
	
	SearchTopicClickListener(SocialSearchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.searchEdit.setHint("请输入话题关键字");
		this.activity.searchTagView.setText("话题");
		this.activity.type = 1;	
		this.activity.popupWindow.dismiss();
	}
	
}
