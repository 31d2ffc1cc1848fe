/*
 * Keeps the social friend screen's pager and radio tabs in step: checking a tab moves the pager to
 * its page. Each tab's text is first reset to the header colour, and then only the checked tab is
 * turned white.
 */
package com.zalvolor.ui.acitivty.social;

import android.widget.RadioGroup;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SocialFriendActivity activity;

    TabCheckListener(SocialFriendActivity socialFriendActivity) {
        this.activity = socialFriendActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.hotRadio.setTextColor(ResourceUtil.getColor2(R.color.social_header).intValue());
        this.activity.circleRadio.setTextColor(ResourceUtil.getColor2(R.color.social_header).intValue());
        this.activity.peopleRadio.setTextColor(ResourceUtil.getColor2(R.color.social_header).intValue());
        // Radio ids map to pages 0, 1 and 2, matching the fragment order in SocialFriendActivity.
        // Any other id leaves the page unchanged and all three tabs in the header colour.
        switch (checkedId) {
            case R.id.radio_hot:
                this.activity.viewPager.setCurrentItem(0);
                this.activity.hotRadio.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
                return;
            case R.id.radio_circle:
                this.activity.viewPager.setCurrentItem(1);
                this.activity.circleRadio.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
                return;
            case R.id.radio_people:
                this.activity.viewPager.setCurrentItem(2);
                this.activity.peopleRadio.setTextColor(ResourceUtil.getColor2(R.color.white).intValue());
                return;
            default:
                return;
        }
    }
}
