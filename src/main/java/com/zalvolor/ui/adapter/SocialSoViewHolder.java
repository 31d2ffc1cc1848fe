/*
 * Holds one SocialSoAdapter row's views: the picture, the description, topic, member and title
 * texts, and the coloured content layout.
 */
package com.zalvolor.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.bean.support.asyncdrawable.MultiPicturesChildImageView;

final class SocialSoViewHolder {
    MultiPicturesChildImageView picImage;
    TextView descriptionText;
    TextView topicText;
    TextView numberText;
    TextView titleText;
    LinearLayout contentLayout;
}
