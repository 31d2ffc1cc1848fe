/*
 * Keeps the strategy screen's two radio tabs and its content pager in step. Checking rb_hot
 * whitens the first button's text and shows page 0; checking rb_say whitens the second and shows
 * page 1; the other button turns black.
 */
package com.zalvolor.ui.acitivty.life;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.R;

final class StrategyTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final LifeStrategyActivity activity;

    StrategyTypeChangeListener(LifeStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons are read by position in tabGroup, so the layout must list the rb_hot button
        // first and the rb_say button second.
        RadioButton strategy = (RadioButton) activity.tabGroup.getChildAt(0);
        RadioButton share = (RadioButton) activity.tabGroup.getChildAt(1);
        int checkedColor = activity.mContext.getResources().getColor(R.color.white);
        int normalColor = activity.mContext.getResources().getColor(R.color.black);
        if (checkedId == R.id.rb_hot) {
            strategy.setTextColor(checkedColor);
            share.setTextColor(normalColor);
            activity.contentPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_say) {
            share.setTextColor(checkedColor);
            strategy.setTextColor(normalColor);
            activity.contentPager.setCurrentItem(1);
        }

        // checkedId is also tried as a child index, and is used as the page only when tabGroup has
        // a child at that index.
        if (activity.tabGroup.getChildAt(checkedId) != null) {
            activity.contentPager.setCurrentItem(checkedId);
        }
    }
}
