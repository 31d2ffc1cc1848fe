/*
 * Item click listener that SelectFriendActivity attaches to its friend list; onItemClick has an
 * empty body, so tapping a row does nothing.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.view.View;
import android.widget.AdapterView;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final SelectFriendActivity activity;

	FriendItemClickListener(SelectFriendActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
