package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvolor.bean.html.HtmlItem;

/**
 * Unlike the value watchers, this writes item.attrValue, so it belongs on the field editing a
 * link's address.
 */
final class ItemTextWatcher implements TextWatcher {
    final TopicEditeActivity activity;
    private final HtmlItem item;

    ItemTextWatcher(TopicEditeActivity topicEditActivity, HtmlItem htmlItem) {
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
        item.attrValue = editable.toString();
    }
}
