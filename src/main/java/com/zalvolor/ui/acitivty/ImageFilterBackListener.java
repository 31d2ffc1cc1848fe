package com.zalvolor.ui.acitivty;

import android.view.View;

import com.zalvolor.bean.util.ImageUtil;

/**
 * Back button listener that leaves the filter screen. When the image was edited, it first recycles
 * the bitmap taken from the image view's drawable, then changes the soft input mode and finishes.
 */
final class ImageFilterBackListener implements View.OnClickListener {
    final ImageFilterActivity activity;

    ImageFilterBackListener(ImageFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.edited) {
            ImageUtil.recycleBitmap(ImageUtil.drawableToBitmap(this.activity.imageView.getDrawable()));
        }
        this.activity.getWindow().setSoftInputMode(3);
        this.activity.finish();
    }
}
