/*
 * Handles a coupon tab being checked. All three labels go black, then the checked tab's label
 * turns white and the pager moves to its page: radio_everday to 0, radio_topic to 1, radio_collect
 * to 2.
 */
package com.zalvolor.ui.acitivty.profile;

import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;

final class PersonCouponTabListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final PersonCouponListActivity activity;

    PersonCouponTabListener(PersonCouponListActivity personcouponlistactivity)
    {
        activity = personcouponlistactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Resetting all labels first leaves exactly one white label after a known id, and none
        // after any other id.
        activity.radioUnused.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        activity.radioUsed.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        activity.radioExpired.setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        if (i == R.id.radio_everday)
        {
            // Every branch moves the page only if tabGroup has a child at index 0, while the label
            // is recolored regardless.
            if (activity.tabGroup.getChildAt(0) != null)
            {
                activity.pager.setCurrentItem(0);
            }
            activity.radioUnused.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
        } else
        if (i == R.id.radio_topic)
        {
            if (activity.tabGroup.getChildAt(0) != null)
            {
                activity.pager.setCurrentItem(1);
            }
            activity.radioUsed.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
        } else
        if (i == R.id.radio_collect)
        {
            if (activity.tabGroup.getChildAt(0) != null)
            {
                activity.pager.setCurrentItem(2);
            }
            activity.radioExpired.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
            return;
        }
    }
}
