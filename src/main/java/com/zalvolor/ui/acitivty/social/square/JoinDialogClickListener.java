/*
 * Confirms a join prompt. It sets the activity's initialized flag, clicks the header's bt_jion_so
 * button, and then closes the dialog.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.view.View;

import com.zalvolor.R;
import com.zalvolor.ui.widgets.PopupDialog;

final class JoinDialogClickListener implements View.OnClickListener {
    final SocialDetailActivity activity;
    private final PopupDialog dialog;

    JoinDialogClickListener(SocialDetailActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Set before the click so that SocialDetailLoaderCallbacks, after a successful join, reads
        // the flag and opens the topic writer.
        this.activity.initialized = true;
        this.activity.headerView.findViewById(R.id.bt_jion_so).performClick();
        this.dialog.dismiss();
    }
}
