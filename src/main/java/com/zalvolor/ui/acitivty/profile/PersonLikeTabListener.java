/*
 * Handles the like screen's four tabs. Every label is reset to black, then the checked tab's label
 * turns white and viewPager moves to its page: radio_everday 0, radio_topic 1, radio_collect 2,
 * radio_strategy 3. This is the reverse of PersonLikePageListener's mapping.
 */
package com.zalvolor.ui.acitivty.profile;

import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;

final class PersonLikeTabListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final PersonLikeActivity activity;

    PersonLikeTabListener(PersonLikeActivity personlikeactivity)
    {
        activity = personlikeactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Resetting all four first leaves at most one white label; an unknown id leaves all of
        // them black.
        activity.everydayButton.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        activity.topicButton.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        activity.collectButton.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        activity.strategyButton.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        if (i == R.id.radio_everday)
        {
            // In each branch the page move depends on menuGroup having a child at index 0, and the
            // recolor happens regardless.
            if (activity.menuGroup.getChildAt(0) != null)
            {
                activity.viewPager.setCurrentItem(0);
            }
            activity.everydayButton.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
        } else
        if (i == R.id.radio_topic)
        {
            if (activity.menuGroup.getChildAt(0) != null)
            {
                activity.viewPager.setCurrentItem(1);
            }
            activity.topicButton.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
        } else
        if (i == R.id.radio_collect)
        {
            if (activity.menuGroup.getChildAt(0) != null)
            {
                activity.viewPager.setCurrentItem(2);
            }
            activity.collectButton.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
        } else
        if (i == R.id.radio_strategy)
        {
            if (activity.menuGroup.getChildAt(0) != null)
            {
                activity.viewPager.setCurrentItem(3);
            }
            activity.strategyButton.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
            return;
        }
    }
}
