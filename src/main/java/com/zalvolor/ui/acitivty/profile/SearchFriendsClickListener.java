/*
 * Opens the friend search screen and finishes the friends list at once, so backing out of search
 * does not return to it.
 */
package com.zalvolor.ui.acitivty.profile;

import android.view.View;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.ui.acitivty.SearchFriendsListActivity;

final class SearchFriendsClickListener implements View.OnClickListener {

	final FriendsListActivity activity;

	SearchFriendsClickListener(FriendsListActivity fragment) {
		activity = fragment;
	}

	@Override
	public final void onClick(View view) {
		IntentHelper.startActivityWithData(activity, null,
				SearchFriendsListActivity.class, -1);
		activity.finish();
	}
}
