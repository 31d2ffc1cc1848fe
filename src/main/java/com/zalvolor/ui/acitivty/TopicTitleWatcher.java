/*
 * Text watcher that keeps TopicEditeActivity.title equal to the title field's text after every
 * edit; TopicEditLoaderCallbacks sends that field as the title when it posts the edited topic.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextWatcher;

final class TopicTitleWatcher implements TextWatcher {

    final TopicEditeActivity activity;

    TopicTitleWatcher(TopicEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.title = s.toString();

    }
}
