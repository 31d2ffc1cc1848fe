/*
 * Click handler for one tag on TopicTipsActivity that returns the tag's text to the caller as the
 * "data" extra with RESULT_OK, then finishes the activity.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class TopicTipClickListener implements View.OnClickListener {
    final TopicTipsActivity activity;
    private final String tagText;
    TopicTipClickListener(TopicTipsActivity activity, String tag) {
        this.activity = activity;
        this.tagText = tag;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("data", tagText);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
