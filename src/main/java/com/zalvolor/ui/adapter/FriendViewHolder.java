/*
 * Caches the avatar, name, second-line text and button of one contact row for FriendAdapter.
 */
package com.zalvolor.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {
    final FriendAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView phoneNameView;
    Button focusButton;

    FriendViewHolder(FriendAdapter adapter){
        this.adapter = adapter;
    }
}
