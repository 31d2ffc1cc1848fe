/*
 * Builds the like screen's four pages: the daily list for the session user, topics with argument
 * 1, goods for the activity's userId, and liked strategies. Page 0 takes its id from UserSession
 * and page 2 from activity.userId, so each follows its own source.
 */
package com.zalvolor.ui.acitivty.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.base.comment.BaseCommentFragment;
import com.zalvolor.ui.acitivty.list.EveryDayListFragment;
import com.zalvolor.ui.acitivty.list.GoodsListFragment;
import com.zalvolor.ui.acitivty.list.LikedStrategyFragment;
import com.zalvolor.ui.acitivty.list.TopicListFragment;

public final class PersonLikePagerAdapter extends FragmentPagerAdapter
{
    final PersonLikeActivity activity;

    public PersonLikePagerAdapter(PersonLikeActivity personlikeactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = personlikeactivity;
    }

    @Override
    public final int getCount()
    {
        return 4;
    }

    @Override
    public final Fragment getItem(int i)
    {
        // Any position outside 0 to 3 returns null.
        BaseCommentFragment obj = null;
        switch (i)
        {
        default:
            return obj;

        case 0:
            return new EveryDayListFragment(UserSession.getUserId());

        case 1:
            return new TopicListFragment(1);

        case 2:
            return new GoodsListFragment(activity.userId);

        case 3:
            return new LikedStrategyFragment();
        }
    }
}
