/*
 * Three coupon pages, each a CouponListFragment built with its page index 0, 1 or 2.
 * PersonCouponTabListener pairs them with radioUnused, radioUsed and radioExpired.
 */
package com.zalvolor.ui.acitivty.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.ui.acitivty.list.CouponListFragment;

public final class PersonCouponPagerAdapter extends FragmentPagerAdapter
{
    final PersonCouponListActivity activity;

    public PersonCouponPagerAdapter(PersonCouponListActivity personcouponlistactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = personcouponlistactivity;
    }

    @Override
    public final int getCount()
    {
        return 3;
    }

    @Override
    public final Fragment getItem(int i)
    {
        // Positions past 2 return null; getCount bounds the pager at 3.
        CouponListFragment obj = null;
        switch (i)
        {
        default:
            return obj;

        case 0:
            return new CouponListFragment(0);

        case 1:
            return new CouponListFragment(1);

        case 2:
            return new CouponListFragment(2);
        }
    }
}
