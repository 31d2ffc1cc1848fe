/*
 * Supplies the three fragments of the near-by pager. Each is built with the latitude and longitude
 * read from the activity's currentLocation when the page is first requested. Position 0 is a
 * BusinessListFragment, 1 a MerchantListFragment and 2 a BusinessListFragment2.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.ui.acitivty.list.BusinessListFragment;
import com.zalvolor.ui.acitivty.list.BusinessListFragment2;
import com.zalvolor.ui.acitivty.list.MerchantListFragment;

public final class LifeNearByPagerAdapter extends FragmentPagerAdapter {
	final LifeNearByActivity activity;

	public LifeNearByPagerAdapter(LifeNearByActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The page count comes from tabTitles, which has to match the three cases in getItem.
		return activity.tabTitles.length;
	}

	@Override
	public final Fragment getItem(int position) {

		Fragment f = null;
		switch (position) {
		case 0:
			// currentLocation must already be set when the pager first asks for a page.
			f = new BusinessListFragment(activity.currentLocation
					.getLatitude(), activity.currentLocation.getLongitude());
			break;
		case 1:
			f = new MerchantListFragment(activity.currentLocation
					.getLatitude(), activity.currentLocation.getLongitude());
			break;
		case 2:
			f = new BusinessListFragment2(activity.currentLocation
					.getLatitude(), activity.currentLocation.getLongitude());
			break;
		}
		return f;
	}
}
