/*
 * Handler for topic posting. Code 1 shows the loading indicator. Code 2 toasts the message object,
 * closes loading and finishes with RESULT_OK. Code 3 toasts and closes loading but stays on the
 * screen.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TopicUploadHandler extends Handler {
    final WriteTopicActivity writeTopicActivity;

    TopicUploadHandler(WriteTopicActivity writeActivity) {
        super();
        writeTopicActivity = writeActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive after the activity's context has been cleared are dropped.
        if (writeTopicActivity.mContext == null) return;
        // Pending messages with the same code are removed, so queued duplicates do not run after
        // this one.
        removeMessages(msg.what);
        switch (msg.what) {
            case 1:
                writeTopicActivity.showLoading("\u53D1\u8868\u4E2D");
                return;

            case 2:
                // Codes 2 and 3 need a non-null obj, whose toString is shown.
                Toast.makeText(writeTopicActivity.mContext, msg.obj.toString(), 0).show();
                writeTopicActivity.dismissLoading();
                writeTopicActivity.setResult(-1);
                writeTopicActivity.finish();
                return;

            case 3:
                Toast.makeText(writeTopicActivity.mContext, msg.obj.toString(), 0).show();
                writeTopicActivity.dismissLoading();
                return;
        }
    }
}
