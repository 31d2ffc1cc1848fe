/*
 * Caches the five text views of one comment row, so PersonCommentAdapter can bind a recycled row
 * without looking them up again.
 */
package com.zalvolor.ui.adapter;

import android.widget.TextView;

final class CommentViewHolder {
    final PersonCommentAdapter adapter;
    TextView tvTitle;
    TextView contentView;
    TextView praiseView;
    TextView timeView;
    TextView fromView;

    CommentViewHolder(PersonCommentAdapter adapter){
        this.adapter = adapter;
    }
}
