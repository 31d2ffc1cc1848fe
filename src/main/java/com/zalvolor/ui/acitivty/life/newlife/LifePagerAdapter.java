/*
 * Supplies the activity's fragments list to the pager, reading both the count and each page from
 * LifeMainActivity.fragments at the moment of each call, so the list must exist before the adapter
 * is attached. View matching is left to the superclass.
 */
package com.zalvolor.ui.acitivty.life.newlife;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public final class LifePagerAdapter extends FragmentPagerAdapter {

	final LifeMainActivity activity;

	public LifePagerAdapter(LifeMainActivity activity,FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	public final int getCount() {
		return activity.fragments.size();
	}

	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		return super.isViewFromObject(view, object);
	}

}
