/*
 * Keeps the six views of one topic row for SocialTopicAdapter. The TrackItemView supplies both the
 * picture and the text view shown in its place.
 */
package com.zalvolor.ui.acitivty.list;

import android.widget.TextView;

import com.zalvolor.ui.widgets.TrackItemView;

final class SocialTopicViewHolder {
	final SocialTopicAdapter adapter;
	SocialTopicViewHolder(SocialTopicAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	TrackItemView imageView;
	TextView likeView;
	TextView titleView;
	TextView sourceView;
	TextView viewCountView;
	TextView contentText;

}
