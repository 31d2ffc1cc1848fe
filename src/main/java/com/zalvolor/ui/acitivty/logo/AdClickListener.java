/*
 * Click listener for the shown banner. An ad with no type opens its url in WebActivity, and any
 * other ad goes through AdActivity.handleAdAction. Either way adDismissed is then set, which stops
 * the countdown and data handling and makes onResume finish the screen later.
 */
package com.zalvolor.ui.acitivty.logo;

import android.content.Intent;
import android.view.View;

import com.zalvolor.domain.http.service.HttpResultAd;
import com.zalvolor.ui.acitivty.WebActivity;

final class AdClickListener implements View.OnClickListener {

	private final HttpResultAd.DataDomain.Result adItem;

	final AdLoadHandler handler;

	AdClickListener(AdLoadHandler handler, HttpResultAd.DataDomain.Result adItem) {
		this.handler = handler;
		this.adItem = adItem;
	}

	@Override
	public final void onClick(View v) {
		String type = adItem.type;
		if (type == null || "".equals(type)) {
			Intent intent = new Intent(handler.activity.mContext, WebActivity.class);
			intent.putExtra("url", adItem.url);
			// 打开个一个页面
			handler.activity.startActivity(intent);
		} else {
			handler.activity.handleAdAction(adItem, type);
		}
		// 标记广告已被点击
		handler.activity.adDismissed = true;
	}
}
