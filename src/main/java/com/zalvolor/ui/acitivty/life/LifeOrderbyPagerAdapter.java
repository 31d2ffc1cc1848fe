/*
 * Supplies the two ranking pages of the order-by screen. Both are RankingFragment instances built
 * from the activity's mLatitude and mLongitude, with 1 passed for position 0 and 2 for position 1.
 * The page count comes from tabTitles, and any position past 1 yields null.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.ui.acitivty.list.RankingFragment;

public final class LifeOrderbyPagerAdapter extends FragmentPagerAdapter {
	final LifeOrderbyListActivity activity;

	public LifeOrderbyPagerAdapter(LifeOrderbyListActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.tabTitles.length;
	}

	@Override
	public final Fragment getItem(int position) {
		RankingFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new RankingFragment(activity.mLatitude,
					activity.mLongitude, 1);
			break;
		case 1:
			fragment = new RankingFragment(activity.mLatitude,
					activity.mLongitude, 2);
			break;
		default:
			break;
		}
		return fragment;
	}
}
