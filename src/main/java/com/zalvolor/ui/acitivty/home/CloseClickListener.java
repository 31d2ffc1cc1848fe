/*
 * On close, a first start moves on to the main activity, while any later visit only finishes this
 * screen.
 */
package com.zalvolor.ui.acitivty.home;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	CloseClickListener(SelectCityActivity activity)
	{
		this.activity = activity;
	}

	final SelectCityActivity activity;

	@Override
	public final void onClick(View v)
	{
		if(activity.isFirstStart)
			activity.gotoMainActivity();
		else
			activity.finish();
	}
}
