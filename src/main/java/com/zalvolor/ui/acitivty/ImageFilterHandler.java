/*
 * Handles the progress messages sent by ImageFilterApplyListener: what 0 shows the crop progress
 * bar, what 1 hides it, and other codes do nothing.
 */
package com.zalvolor.ui.acitivty;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ImageFilterHandler extends Handler {
    final ImageFilterActivity activity;

    ImageFilterHandler(ImageFilterActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.cropProgressBar.setVisibility(View.VISIBLE);
                return;
            case 1:
                // Dropping any pending 0 message keeps a late show from bringing the bar back
                // after it is hidden.
                this.activity.handler.removeMessages(0);
                this.activity.cropProgressBar.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
