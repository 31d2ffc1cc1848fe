/*
 * Touch handler for the hold-to-record button. Pressing starts recording when the activity is
 * ready and external storage is available. Releasing or cancelling stops recording and resets the
 * record button and the recording UI.
 */
package com.zalvolor.ui.acitivty;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.util.ScreenUtils;

final class VoiceTouchListener implements View.OnTouchListener {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions are consumed and do nothing.
        switch (motionEvent.getAction()) {
        default:
            break;

        case 0:
            // When not ready, or when storage is missing, returning false on ACTION_DOWN declines
            // the gesture, so its later events are not delivered to this listener.
            if (abstractWriteActivity.recordReady) {
                if (!ScreenUtils.isSdCardAvailable()) {
                    Toast.makeText(abstractWriteActivity.mContext, ResourceUtil.getString(R.string.nosdcard), 0).show();
                    return false;
                }
                // The pressed background is set before recording starts and is swapped back on
                // release or cancel.
                abstractWriteActivity.voiceRecordButton.setBackgroundResource(R.drawable.voice_ugc_bottombtn_pressed);
                abstractWriteActivity.startRecording();
                return true;
            }
            return false;

        // Release or cancel always stops and resets the UI, even if recording never started.
        case 1:
        case 3:
            abstractWriteActivity.stopRecording();
            abstractWriteActivity.voiceRecordButton.setBackgroundResource(R.drawable.voice_ugc_bottombtn_unpressed);
            abstractWriteActivity.resetRecordingUi();
            return true;
        }
        return true;
    }

    VoiceTouchListener(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
