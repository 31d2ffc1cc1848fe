/*
 * Text watcher with the same effect as ItemValueWatcher: after every edit it stores the field's
 * whole text in the HtmlItem's value, not in attrValue as ItemTextWatcher does.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvolor.bean.html.HtmlItem;

final class ItemValueWatcherSecond implements TextWatcher {
    final TopicEditeActivity activity;
    private final HtmlItem item;

    ItemValueWatcherSecond(TopicEditeActivity topicEditActivity, HtmlItem htmlItem) {
        this.activity = topicEditActivity;
        this.item = htmlItem;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An emptied field stores an empty string, not null.
        item.value = editable.toString();

    }
}
