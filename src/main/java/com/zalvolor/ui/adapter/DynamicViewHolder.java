/*
 * Caches one feed row's views, found once when the row is inflated and kept as its tag, so
 * DynamicListAdapter.getView can rebind them without searching again.
 */
package com.zalvolor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.ui.widgets.ImageViewBorder;

/**
 * Dynamic ViewHolder，保存列表项控件
 */
final class DynamicViewHolder {

    // 头像
    ImageViewBorder avatar;

    TextView commentCountText, typeText;

    TextView titleText, usernameText, viewCountText, timeText, dateText;

    LinearLayout imageGroup;
    ImageView picture1, picture2, picture3;

}
