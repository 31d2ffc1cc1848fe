/*
 * Confirm button handler for TopicRelationActivity that returns the typed subject to the caller as
 * the "data" extra with RESULT_OK and finishes, or shows a toast and stays open when nothing was
 * typed.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class TopicRelationConfirmListener implements View.OnClickListener {
    final TopicRelationActivity activity;
    TopicRelationConfirmListener(TopicRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text is trimmed before the check, so whitespace-only input counts as empty; the returned
        // value is trimmed the same way.
        if (TextUtils.isEmpty(activity.titleEdit.getText().toString().trim())) {
            Toast.makeText(activity.mContext, "话题内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", activity.titleEdit.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
