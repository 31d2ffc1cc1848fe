/*
 * Text watcher that copies an edited field's whole text into an HtmlItem's value after every edit.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvolor.bean.html.HtmlItem;

final class ItemValueWatcher implements TextWatcher {

    final TopicEditeActivity activity;
    private final HtmlItem item;

    ItemValueWatcher(TopicEditeActivity activity, HtmlItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full text replaces value each time, so the before and during callbacks can stay
        // empty; an empty field stores an empty string.
        item.value = s.toString();

    }
}
