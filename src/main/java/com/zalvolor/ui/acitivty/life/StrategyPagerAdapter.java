/*
 * Supplies the strategy screen's tab fragments, built from the activity's circleId: a must-eat
 * strategy fragment at position 0 and a fashion strategy fragment at 1.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.acitivty.list.FashionStrategyFragment;
import com.zalvolor.ui.acitivty.list.MustEatStrategyFragment;

public final class StrategyPagerAdapter extends FragmentPagerAdapter {
    final LifeStrategyActivity activity;

    public StrategyPagerAdapter(LifeStrategyActivity activity, FragmentManager arg0) {
        super(arg0);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The page count comes from tabTitles.length while getItem covers only positions 0 and 1,
        // so the two must stay in step.
        return activity.tabTitles.length;
    }

    @Override
    public final Fragment getItem(int pos) {
        // Any position other than 0 or 1 returns null from getItem.
        BaseCommentFragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new MustEatStrategyFragment(1, activity.circleId);
                break;
            case 1:
                fragment = new FashionStrategyFragment(activity.circleId);
                break;
        }
        return fragment;
    }
}
