/*
 * Click handler that calls both of the write activity's panel toggles, smiley and voice, with
 * true, then hides the photo panel.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final AbstractWriteActivity abstractWriteActivity;
    @Override
    public final void onClick(View view) {
        abstractWriteActivity.toggleSmileyPanel(true);
        abstractWriteActivity.toggleVoicePanel(true);
        abstractWriteActivity.hidePhotoPanel();
    }

    ResetClickListener(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
