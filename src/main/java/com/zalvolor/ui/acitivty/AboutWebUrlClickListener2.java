/*
 * Opens the text of the tx_weburl2 view as a URL when clicked, reading the view at click time so
 * its current text is used.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;

final class AboutWebUrlClickListener2 implements View.OnClickListener{
	final AboutActivity activity;
	AboutWebUrlClickListener2(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		IntentHelper.openUrl(activity, ((TextView)activity.findViewById(R.id.tx_weburl2)).getText().toString());
	}
}
