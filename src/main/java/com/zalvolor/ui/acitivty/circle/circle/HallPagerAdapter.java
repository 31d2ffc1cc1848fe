/*
 * Pager adapter that serves the fragments CircleHallFragmentActivity keeps in its fragments list,
 * so that list must be filled before the adapter is set.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public final class HallPagerAdapter extends FragmentPagerAdapter {
	final CircleHallFragmentActivity activity;

	public HallPagerAdapter(CircleHallFragmentActivity main, FragmentManager fm) {
		super(fm);
		activity = main;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return activity.fragments.get(i);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return super.isViewFromObject(view, object);
	}
}
