/*
 * Syncs the like screen's radio tabs to the pager: page 0 checks radio_everday, 1 radio_topic, 2
 * radio_collect and 3 radio_strategy, matching PersonLikePagerAdapter's four pages. The scroll
 * callbacks do nothing, and other page numbers check no tab.
 */
package com.zalvolor.ui.acitivty.profile;

import com.zalvolor.R;

final class PersonLikePageListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final PersonLikeActivity activity;

    PersonLikePageListener(PersonLikeActivity personlikeactivity)
    {
        activity = personlikeactivity;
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
            activity.menuGroup.check(R.id.radio_everday);
        } else
        if (i == 1)
        {
            activity.menuGroup.check(R.id.radio_topic);
        } else
        if (i == 2)
        {
            activity.menuGroup.check(R.id.radio_collect);
        } else
        if (i == 3)
        {
            activity.menuGroup.check(R.id.radio_strategy);
            return;
        }
    }
}
