/*
 * Mirrors a topic section's ViewPager page onto that section's ly_points dot row. On each page
 * selection, the dot whose index equals the page is enabled and every other dot is disabled.
 * Scroll callbacks are ignored.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvolor.R;

final class PointsPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SocialSquareFragment fragment;
    private final View view;

    PointsPageChangeListener(SocialSquareFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onPageSelected(int position) {
        // The row is looked up from the section view given at construction, so each section's
        // listener touches only its own dots. A single-page section has no dots, so the loop does
        // nothing.
        for (int i = 0; i < ((LinearLayout) this.view.findViewById(R.id.ly_points)).getChildCount(); i++) {
            ((LinearLayout) this.view.findViewById(R.id.ly_points)).getChildAt(i).setEnabled(position == i);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
