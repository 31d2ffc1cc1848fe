/*
 * Feeds the social friend screen's pager from the activity's fragment list, so that list must be
 * filled before the adapter is attached. The count and each page are read from the list on every
 * call, and a position indexes the list directly.
 */
package com.zalvolor.ui.acitivty.social;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

public final class SocialPagerAdapter extends FragmentPagerAdapter {
    final SocialFriendActivity activity;

    public SocialPagerAdapter(SocialFriendActivity socialFriendActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = socialFriendActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.activity.fragments.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return super.isViewFromObject(arg0, arg1);
    }
}
