/*
 * Handles a tap on a home-page banner. A banner with a non-empty type goes to the activity's
 * onBannerClick. One with a null or empty type opens its url in WebActivity and sets the
 * activity's needRefresh flag. Any exception on this path is printed and swallowed, so a bad
 * position does not crash the tap.
 */
package com.zalvolor.ui.acitivty.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.domain.http.service.HttpResultBigHomeDomain.BannerDomain;
import com.zalvolor.ui.acitivty.WebActivity;

final class BannerItemClickListener implements AdapterView.OnItemClickListener {

	BannerItemClickListener(GoGoHomePageActivity activity) {
		this.activity = activity;
	}

	final GoGoHomePageActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		try {
			
			// A null banner list, or a null entry at the tapped position, ends the tap without any
			// action.
			if (null == activity.banners || null == activity.banners.get(position) )
				return;

			String tag = activity.banners.get(position).type;

			BannerDomain dom = activity.banners.get(position);
			if (null != tag && !"".equals(tag))
				activity.onBannerClick(dom, tag);
			else {
				Intent intent = new Intent(activity.mContext, WebActivity.class);
				intent.putExtra("url", dom.url); 
				activity.startActivity(intent);
				// Only this branch sets needRefresh; the typed-banner branch leaves the flag as it
				// was.
				activity.needRefresh = true;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
