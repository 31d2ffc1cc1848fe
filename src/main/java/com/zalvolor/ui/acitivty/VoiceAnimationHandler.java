/*
 * Drives three recording indicator lights from message codes. Codes 0, 1 and 2 each make one light
 * visible and start a freshly loaded voice_anim animation on it, but only while recordStatus is 1,
 * so messages that arrive after recording stops do nothing. Code 3 stops any animation that was
 * created, clears it from its view and hides that light. Animations are stored back on the
 * activity so that code 3 can find and cancel them.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalvolor.R;

final class VoiceAnimationHandler extends Handler {
    final AbstractWriteActivity abstractWriteActivity;

    VoiceAnimationHandler(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            if (abstractWriteActivity.recordStatus == 1) {
                abstractWriteActivity.recordingLight1.setVisibility(View.VISIBLE);
                // A new Animation is loaded on each message rather than reused, so each start runs
                // a fresh instance.
                abstractWriteActivity.lightAnimation1 = AnimationUtils.loadAnimation(abstractWriteActivity, R.anim.voice_anim);
                abstractWriteActivity.recordingLight1.setAnimation(abstractWriteActivity.lightAnimation1);
                abstractWriteActivity.lightAnimation1.startNow();
            }
            break;
        case 1:
            if (abstractWriteActivity.recordStatus == 1) {
                abstractWriteActivity.recordingLight2.setVisibility(View.VISIBLE);
                abstractWriteActivity.lightAnimation2 = AnimationUtils.loadAnimation(abstractWriteActivity, R.anim.voice_anim);
                abstractWriteActivity.recordingLight2.setAnimation(abstractWriteActivity.lightAnimation2);
                abstractWriteActivity.lightAnimation2.startNow();
            }
            break;
        case 2:
            if (abstractWriteActivity.recordStatus == 1) {
                abstractWriteActivity.recordingLight3.setVisibility(View.VISIBLE);
                abstractWriteActivity.lightAnimation3 = AnimationUtils.loadAnimation(abstractWriteActivity, R.anim.voice_anim);
                abstractWriteActivity.recordingLight3.setAnimation(abstractWriteActivity.lightAnimation3);
                abstractWriteActivity.lightAnimation3.startNow();
            }
            break;
        case 3:
            // The null checks skip lights whose animation was never created, such as code 3
            // arriving before any of codes 0 to 2. A light that was shown once keeps its old
            // Animation object, so later stops clear it again.
            if (abstractWriteActivity.lightAnimation1 != null) {
                // clearAnimation detaches the animation from the view before cancel, and GONE then
                // removes the light from the layout.
                abstractWriteActivity.recordingLight1.clearAnimation();
                abstractWriteActivity.lightAnimation1.cancel();
                abstractWriteActivity.recordingLight1.setVisibility(View.GONE);
            }
            if (abstractWriteActivity.lightAnimation2 != null) {
                abstractWriteActivity.recordingLight2.clearAnimation();
                abstractWriteActivity.lightAnimation2.cancel();
                abstractWriteActivity.recordingLight2.setVisibility(View.GONE);
            }
            if (abstractWriteActivity.lightAnimation3 != null) {
                abstractWriteActivity.recordingLight3.clearAnimation();
                abstractWriteActivity.lightAnimation3.cancel();
                abstractWriteActivity.recordingLight3.setVisibility(View.GONE);
            }
            break;
        }
    }
}
