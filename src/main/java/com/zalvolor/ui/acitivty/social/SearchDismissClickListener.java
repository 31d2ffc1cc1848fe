/*
 * Closes the search activity's popup window on click, and does nothing when the popup is absent or
 * already hidden.
 */
package com.zalvolor.ui.acitivty.social;

import android.view.View;

final class SearchDismissClickListener implements View.OnClickListener{

	final SocialSearchActivity activity;
	
	SearchDismissClickListener(SocialSearchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	}
	
}
