/*
 * Opens a fixed web page through IntentHelper.openUrl on click, with the AboutActivity as the
 * context.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalvolor.bean.IntentHelper;

final class WeiboLinkClickListener implements OnClickListener {
	final AboutActivity activity;

	WeiboLinkClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		IntentHelper.openUrl(activity, "http://weibo.com/example");
	}
}
