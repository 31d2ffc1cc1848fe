/*
 * Old-style PagerAdapter that serves the detail activity's prebuilt photoViews to the banner
 * ViewPager. It adds the view for a position to the pager on instantiate and removes that same
 * view on destroy.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class BannerPagerAdapter extends PagerAdapter {
	final LifeFoodBusinessDetailActivity activity;

	BannerPagerAdapter(LifeFoodBusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public final void finishUpdate(View arg0) {

	}

	@Override
	public final int getCount() {
		// The page count comes from the merchant's goods list, not from photoViews, so the two
		// lists must stay the same size or instantiateItem indexes past photoViews. A null goods
		// list gives zero pages.
		return activity.merchant.getGoods() != null ? activity.merchant.getGoods().size() : 0;
	}

	@Override
	public final Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) activity.photoViews.get(arg1));
		// The view itself is the page key, which is what isViewFromObject compares against.
		return activity.photoViews.get(arg1);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// An identity comparison is enough because instantiateItem returns the page view as its
		// key.
		return arg0 == arg1;
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public final Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read back.
		return null;
	}

	@Override
	public final void startUpdate(View arg0) {

	}
}
