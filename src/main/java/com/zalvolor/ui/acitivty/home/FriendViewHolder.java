package com.zalvolor.ui.acitivty.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the five views of one nearby-friend row, found once at inflation and reused whenever the
 * row is recycled.
 */
final class FriendViewHolder {
	final NearByFriendsAdapter adapter;
	ImageView avatarView;
	TextView nameView, alphaView, descView, trackView;

	FriendViewHolder(NearByFriendsAdapter adapter) {
		this.adapter = adapter;
	}
}
