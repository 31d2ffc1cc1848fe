/*
 * Supplies the brand page's three tabs as fragments, each built with the activity's districtId and
 * brandId: a brand news fragment at position 0, a special-offer goods list at 1 and a newest goods
 * list at 2.
 */
package com.zalvolor.ui.acitivty.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.acitivty.list.BrandDynamicFragment;
import com.zalvolor.ui.acitivty.list.GoodsListFragment3;
import com.zalvolor.ui.acitivty.list.ListType;

public final class BrandPagerAdapter extends FragmentPagerAdapter {
    final LifeBrandActivity activity;

    public BrandPagerAdapter(LifeBrandActivity activity, FragmentManager localFragmentManager) {
        super(localFragmentManager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Must stay in step with the cases in getItem, which returns null for any other position.
        return 3;
    }

    @Override
    public final Fragment getItem(int paramInt) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
        // districtId and brandId are read when each tab is first created.
        BaseCommentFragment fragment = null;
        switch (paramInt) {
            case 0:
                fragment = new BrandDynamicFragment(activity.districtId, activity.brandId);
                break;
            case 1:
                fragment = new GoodsListFragment3(ListType.specialOffer, activity.districtId, activity.brandId);
                break;
            case 2:
                fragment = new GoodsListFragment3(ListType.newest, activity.districtId, activity.brandId);
                break;
        }
        return fragment;
    }
}
