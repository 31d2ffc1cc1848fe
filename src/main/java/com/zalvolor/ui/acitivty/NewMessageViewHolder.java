package com.zalvolor.ui.acitivty;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.ui.widgets.TrackItemView;

/**
 * Caches one row's child views; NewMessageAdapter stores it as the row's tag.
 */
final class NewMessageViewHolder {
    final NewMessageAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    TextView titleView;
    TextView timeView;
    TrackItemView trackView;

    NewMessageViewHolder(NewMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
