/*
 * Holds the row views that CircleTopicAdapter looks up once when it inflates a row, so a recycled
 * row is rebound from its tag without further findViewById calls.
 */
package com.zalvolor.ui.acitivty.circle.circle;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class CircleTopicViewHolder {
	final CircleTopicAdapter adapter;
	MultiPicturesChildImageView image;
	TextView descView;
	TextView topicView;
	TextView numView;
	TextView titleView;
	LinearLayout contentLayout;

	CircleTopicViewHolder(CircleTopicAdapter outerClass) {
		adapter = outerClass;
	}
}
