/*
 * Text watcher on TopicRelationActivity that restarts search loader 256 after each edit, except an
 * edit flagged by fromListSelection or text that is blank after trimming.
 */
package com.zalvolor.ui.acitivty;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TopicRelationSearchWatcher implements TextWatcher {

    final TopicRelationActivity activity;
    TopicRelationSearchWatcher(TopicRelationActivity activity) {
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
        // The flag is reset here, so exactly one edit made while it was set is skipped.
        if (activity.fromListSelection) {
            activity.fromListSelection = false;
            return;
        }
        if (!TextUtils.isEmpty(s.toString().trim())) {
            // restartLoader replaces any running search with a new loader, so onCreateLoader reads
            // the current text.
            activity.getSupportLoaderManager().restartLoader(256, null,
                    activity.loaderCallbacks);
        }
    }
}
