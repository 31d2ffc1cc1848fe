/*
 * Handles the result screen's button. It closes that screen, clears shakeBlocked on the shake
 * activity, moves its time one second into the past and starts a share built from the given
 * prompt.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.view.View;

import com.zalvolor.entities.PromptBean;

final class ShakeResultClickListener implements View.OnClickListener {
    final ShakeResultActivity activity;
    private final PromptBean result;

    ShakeResultClickListener(ShakeResultActivity context, PromptBean bean){
        activity = context;
        result = bean;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.shakeActivity.shakeBlocked = false;
        activity.shakeActivity.time = System.currentTimeMillis() - 1000L;
        String shareButton = result.getTipButton();
        String shareText = result.getTipText();
        // The tip URL plus a newline leads the shared text, and a null URL becomes the text
        // "null".
        activity.shareResult((new StringBuilder(String.valueOf(result.getTipUrl()))).append("\n").toString(), shareButton, shareText);
    }
}
