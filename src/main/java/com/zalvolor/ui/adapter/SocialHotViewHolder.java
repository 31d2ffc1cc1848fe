/*
 * Holds one SocialHotAdapter row's views and is stored as the row tag, so getView reuses them
 * instead of looking them up again.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

import com.zalvolor.ui.widgets.ImageViewBorder;

final class SocialHotViewHolder {
    final SocialHotAdapter adapter;
    TextView usernameText;
    TextView likeCountText;
    TextView viewCountText;
    TextView timeText;
    ImageViewBorder avatar;
    TextView contentText;

    SocialHotViewHolder(SocialHotAdapter socialHotAdapter) {
        adapter = socialHotAdapter;
    }
}
