/*
 * Stores a tag row's TextView as label so TopicTagAdapter can rebind reused rows.
 */
package com.zalvolor.ui.acitivty;

import android.widget.TextView;

final class TopicTagViewHolder {

    final TopicTagAdapter adapter;

    TopicTagViewHolder(TopicTagAdapter topicTagAdapter) {
        this.adapter = topicTagAdapter;
    }

    TextView label;
}
