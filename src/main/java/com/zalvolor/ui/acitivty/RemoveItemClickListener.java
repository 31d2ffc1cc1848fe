/*
 * Click handler that deletes one editor row, with its HtmlItem, from TopicEditeActivity.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

import com.zalvolor.bean.html.HtmlItem;

final class RemoveItemClickListener implements View.OnClickListener {
    final TopicEditeActivity activity;
    private final HtmlItem item;
    private final View rowView;

    RemoveItemClickListener(TopicEditeActivity topicEditActivity, HtmlItem htmlItem, View view) {
        this.activity = topicEditActivity;
        this.item = htmlItem;
        this.rowView = view;
    }

    @Override
    public void onClick(View v) {
        // Both the item list and the layout are updated so the data and the visible rows stay in
        // step; dropping either step leaves them out of sync.
        activity.items.remove(item);
        activity.editorLayout.removeView(rowView);

    }
}
