/*
 * Sends the greeting from its dialog. The text is chosen from flipIndex and stored in the dialog's
 * bundle, then the send loader is restarted before the dialog closes and a sending indicator
 * appears.
 */
package com.zalvolor.ui.acitivty.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;

final class GreetDialogClickListener implements View.OnClickListener {
    final PersonDynamicActivity activity;
    private final Bundle greetArgs;
    private final Dialog greetDialog;

    GreetDialogClickListener(PersonDynamicActivity activity, Bundle bundle, Dialog dialog) {
        this.activity = activity;
        this.greetArgs = bundle;
        this.greetDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String string = ResourceUtil.getString(R.string.dynamic_togreet_tips1);
        if (this.activity.flipIndex == 1) {
            string = ResourceUtil.getString(R.string.dynamic_togreet_tips2);
        } else if (this.activity.flipIndex == 2) {
            string = ResourceUtil.getString(R.string.dynamic_togreet_tips3);
        }
        this.greetArgs.putString("content", string);
        // Loader id 1 is the id DynamicLoaderCallbacks builds as the notice POST, reading userid,
        // touserid and content from this bundle.
        this.activity.getSupportLoaderManager().restartLoader(1, this.greetArgs, this.activity.loaderCallbacks);
        this.greetDialog.dismiss();
        this.activity.showLoading("发送中...");
    }
}
