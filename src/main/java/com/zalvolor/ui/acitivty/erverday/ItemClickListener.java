/*
 * Opens a tapped banner. A banner with no type opens its url in WebActivity and marks the detail
 * as opened, while a typed banner is passed to the activity's openItem with that type.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.ui.acitivty.WebActivity;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final EveryDayListActivity activity;

	ItemClickListener(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {

		// The tapped position indexes banners directly. An out-of-range position throws, and the
		// catch prints it, so the tap does nothing.
		try {
			String str;
			BannerItem localBannerItem;
			if ((activity.banners != null)
					&& (activity.banners.get(paramInt) != null)) {
				str = ((BannerItem) activity.banners.get(paramInt)).type;
				localBannerItem = (BannerItem) activity.banners.get(paramInt);
				if ((str == null) || ("".equals(str))) {
					Intent localIntent = new Intent(activity.mContext, WebActivity.class);
					localIntent.putExtra("url", localBannerItem.url);
					activity.startActivity(localIntent);
					activity.markOpenedDetail();
				} else {
					activity.openItem(localBannerItem, str);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
