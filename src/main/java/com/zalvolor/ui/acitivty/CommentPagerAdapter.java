/*
 * Supplies the comment activity's two pager pages. Each is a CommentListFragment for the same
 * beanId and comment type, and they differ only in the last constructor argument: 10002 for page 0
 * and 10001 for page 1.
 */
package com.zalvolor.ui.acitivty;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvolor.ui.acitivty.base.comment.CommentListFragment;
import com.zalvolor.ui.acitivty.base.comment.CommentType;

public final class CommentPagerAdapter extends FragmentPagerAdapter{

	final CommentListActivity activity;
	public CommentPagerAdapter(CommentListActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		CommentListFragment frag = null;
		CommentType type = CommentType.everday;
		
		// mType 1, 2 and 3 select everday, topic and activity; any other value keeps the everday
		// default.
		if(activity.mType == 1)
			type = CommentType.everday;
		else if(activity.mType == 2)
			type = CommentType.topic;
		else if(activity.mType == 3)
			type = CommentType.activity;
			
		switch(position) {
			case 0:
				frag = new CommentListFragment<>(
						activity.beanId,
						type,
						10002);
				break;
			case 1:
				frag = new CommentListFragment<>(
						activity.beanId,
						type,
						10001);
				break;
		}
		// Positions other than 0 and 1 return null.
		return frag;
	}

	@Override
	public int getCount() {
		// Reporting two pages lets the pager build both position 0 and position 1.
		return 2;
	}
}
