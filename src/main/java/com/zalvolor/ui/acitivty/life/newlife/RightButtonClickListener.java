/*
 * Click handler for the title bar's right button; it keeps a reference to its activity, but its
 * onClick body is empty.
 */
package com.zalvolor.ui.acitivty.life.newlife;

import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {

	final LifeMainActivity activity;
	
	RightButtonClickListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
	}
}
