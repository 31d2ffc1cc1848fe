/*
 * Pages for the comment screen: two CommentListFragments for the current session user, told apart
 * by the second argument, 1 for page 0 and 2 for page 1.
 */
package com.zalvolor.ui.acitivty.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.bean.support.UserSession;
import com.zalvolor.ui.acitivty.list.CommentListFragment;

public final class PersonCommentPagerAdapter extends FragmentPagerAdapter
{
    final PersonCommentActivity activity;

    public PersonCommentPagerAdapter(PersonCommentActivity personcommentactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = personcommentactivity;
    }

    @Override
    public final int getCount()
    {
        return 2;
    }

    @Override
    public final Fragment getItem(int i)
    {
        // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
        CommentListFragment obj = null;
        switch (i)
        {
        default:
            return obj;

        case 0:
            return new CommentListFragment(UserSession.getUserId(), 1);

        case 1:
            return new CommentListFragment(UserSession.getUserId(), 2);
        }
    }
}
