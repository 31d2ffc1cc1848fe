/*
 * Caches one SystemMessageAdapter row's views and is kept as the row tag: the icon, the thumbnail
 * strip with its three pictures, the title, type label, message and time texts, the verify button
 * and the new-count badge.
 */
package com.zalvolor.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 系统消息item的ViewHolder
 */
final class SystemMessageViewHolder {
    final SystemMessageAdapter adapter;
    ImageView userImage;
    LinearLayout imageContainer;
    ImageView picture1;
    ImageView picture2;
    ImageView picture3;
    TextView titleText;
    TextView contentText;
    TextView timeText;
    Button verifyButton;
    TextView typeText;
    TextView newCountText;

    SystemMessageViewHolder(SystemMessageAdapter systemMessageAdapter) {
        adapter = systemMessageAdapter;
    }
}
