/*
 * Passes every touch on its view to the activity's gesture detector and returns what the detector
 * reports, which decides whether the touch is consumed.
 */
package com.zalvolor.ui.acitivty.profile;

import android.view.MotionEvent;
import android.view.View;

final class DynamicTouchListener implements View.OnTouchListener {
    final PersonDynamicActivity activity;

    DynamicTouchListener(PersonDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
