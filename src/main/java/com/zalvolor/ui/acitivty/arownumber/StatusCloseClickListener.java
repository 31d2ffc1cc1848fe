/*
 * Finishes the status activity when the view it is attached to is clicked.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.view.View;

final class StatusCloseClickListener implements View.OnClickListener{

    final StatusARowNumberActivity activity;
	StatusCloseClickListener(StatusARowNumberActivity context){
        activity = context;
    }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
