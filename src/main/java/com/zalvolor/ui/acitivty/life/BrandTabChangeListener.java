/*
 * Keeps the brand page's three radio tabs and its pager in step. When a tab is checked, its text
 * turns white, the other two turn black, and the pager moves to the matching page: hot is 0,
 * discount is 1 and new is 2.
 */
package com.zalvolor.ui.acitivty.life;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvolor.R;

final class BrandTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final LifeBrandActivity activity;

    BrandTabChangeListener(LifeBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons are taken by index from orderGroup, so the layout order must be hot, discount,
        // new for the colors to match the ids checked below.
        RadioButton rbHot = (RadioButton) activity.orderGroup.getChildAt(0);
        RadioButton rbDiscount = (RadioButton) activity.orderGroup.getChildAt(1);
        RadioButton rbNew = (RadioButton) activity.orderGroup.getChildAt(2);
        int checkedColor = activity.mContext.getResources().getColor(R.color.white);
        int normalColor = activity.mContext.getResources().getColor(R.color.black);
        if (checkedId == R.id.rb_brand_hot) {
            rbHot.setTextColor(checkedColor);
            rbNew.setTextColor(normalColor);
            rbDiscount.setTextColor(normalColor);
            activity.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_brand_discount) {
            rbHot.setTextColor(normalColor);
            rbNew.setTextColor(normalColor);
            rbDiscount.setTextColor(checkedColor);
            activity.viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rb_brand_new) {
            rbHot.setTextColor(normalColor);
            rbNew.setTextColor(checkedColor);
            rbDiscount.setTextColor(normalColor);
            activity.viewPager.setCurrentItem(2);
        }
        // checkedId is also tried as a child index; the pager moves to that index only when
        // orderGroup has a child there.
        if (activity.orderGroup.getChildAt(checkedId) != null) {
            activity.viewPager.setCurrentItem(checkedId);
        }
    }
}
