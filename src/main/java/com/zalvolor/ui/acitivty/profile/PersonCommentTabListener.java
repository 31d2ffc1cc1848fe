/*
 * Keeps the comment screen's two radio tabs and its pager in step. A checked tab sets both labels
 * to black, then turns its own label white and moves the pager to its page.
 */
package com.zalvolor.ui.acitivty.profile;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;

final class PersonCommentTabListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final PersonCommentActivity activity;

    PersonCommentTabListener(PersonCommentActivity personcommentactivity)
    {
        activity = personcommentactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        ((RadioButton)activity.findViewById(R.id.radio_left)).setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        ((RadioButton)activity.findViewById(R.id.radio_right)).setTextColor(ResourceUtil.getColor2(R.color.black).intValue());
        // Any id other than radio_left and radio_right leaves both labels black.
        if (i == R.id.radio_left)
        {
            // The page changes only when the group has a child at that index, but the label is
            // recolored either way.
            if (activity.tabGroup.getChildAt(0) != null)
            {
                activity.pager.setCurrentItem(0);
            }
            ((RadioButton)activity.findViewById(i)).setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
        } else
        if (i == R.id.radio_right)
        {
            if (activity.tabGroup.getChildAt(1) != null)
            {
                activity.pager.setCurrentItem(1);
            }
            ((RadioButton)activity.findViewById(i)).setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
            return;
        }
    }
}
