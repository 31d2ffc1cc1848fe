package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one row's child views, so findViewById runs once per inflated row instead of on every
 * bind.
 */
final class ViewHolder2 {

    ImageView picture6, picture5, picture4, picture3, picture2, picture1, statusIcon, actionIcon, iconView;

    TextView titleView, subtitleView, nameText, timeText, contentText, countText, extraView;

    LinearLayout replyLayout, pictureLayout1, pictureLayout2, contentLayout, headerLayout;
}
