/*
 * Click listener that only delegates to the activity's confirmCancelEdit, so what the click does
 * is decided there.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class ImageFilterConfirmListener implements View.OnClickListener {
    final ImageFilterActivity activity;

    ImageFilterConfirmListener(ImageFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.confirmCancelEdit();
    }
}
