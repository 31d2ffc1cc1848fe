/*
 * Page-change listener for the brand activity's pager; all three callbacks are empty, so scrolling
 * and page selection trigger no extra work here.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.view.ViewPager;

final class BrandPageChangeListener implements ViewPager.OnPageChangeListener {
    final LifeBrandActivity activity;

    BrandPageChangeListener(LifeBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
    }
}
