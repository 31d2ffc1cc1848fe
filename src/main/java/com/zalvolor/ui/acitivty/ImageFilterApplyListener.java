/*
 * On click, sends message 0 to show the progress bar, rotates the image, then sends message 1 to
 * hide it; ImageFilterHandler handles both messages.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class ImageFilterApplyListener implements View.OnClickListener {
    final ImageFilterActivity activity;

    ImageFilterApplyListener(ImageFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.handler.sendEmptyMessage(0);
        ImageFilterActivity.rotateImage(this.activity);
        this.activity.handler.sendEmptyMessage(1);
    }
}
