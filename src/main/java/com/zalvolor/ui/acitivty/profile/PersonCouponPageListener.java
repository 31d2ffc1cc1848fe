/*
 * Mirrors pager swipes on the coupon screen back to its radio tabs: pages 0, 1 and 2 check
 * radio_everday, radio_topic and radio_collect. Only page selection is handled; the scroll
 * callbacks are empty, and other page numbers check no tab.
 */
package com.zalvolor.ui.acitivty.profile;

import com.zalvolor.R;

final class PersonCouponPageListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final PersonCouponListActivity activity;

    PersonCouponPageListener(PersonCouponListActivity personcouponlistactivity)
    {
        activity = personcouponlistactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        if (i == 0)
        {
            activity.tabGroup.check(R.id.radio_everday);
        } else
        if (i == 1)
        {
            activity.tabGroup.check(R.id.radio_topic);
            return;
        } else
        if (i == 2)
        {
            activity.tabGroup.check(R.id.radio_collect);
            return;
        }
    }
}
