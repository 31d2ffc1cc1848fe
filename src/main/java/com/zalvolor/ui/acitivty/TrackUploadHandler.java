package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Same protocol as the topic handler. What 1 shows loading, 2 finishes with RESULT_OK, and 3 only
 * shows the error.
 */
final class TrackUploadHandler extends Handler {
    final WriteTrackActivity writeTrackActivity;

    TrackUploadHandler(WriteTrackActivity activity) {
        super();
        writeTrackActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Late messages are ignored once mContext is null.
        if (writeTrackActivity.mContext == null) return;
        // Queued duplicates of this what are discarded.
        removeMessages(msg.what);
        switch (msg.what) {
            case 1:
                writeTrackActivity.showLoading("\u53D1\u8868\u4E2D");
                return;

            case 2:
                Toast.makeText(writeTrackActivity.mContext, msg.obj.toString(), 0).show();
                writeTrackActivity.dismissLoading();
                writeTrackActivity.setResult(-1);
                writeTrackActivity.finish();
                return;

            case 3:
                Toast.makeText(writeTrackActivity.mContext, msg.obj.toString(), 0).show();
                writeTrackActivity.dismissLoading();
                return;
        }
    }
}
