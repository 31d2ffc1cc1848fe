/*
 * Closes the notice dialog from showTranslateDialog once its slide animation ends. It cancels the
 * animation, then dismisses the owning activity's translateDialog and nulls the field so the next
 * call starts fresh. The start and repeat callbacks do nothing.
 */
package com.zalvolor.ui.acitivty.base;

import android.view.animation.Animation;

final class DialogAnimationListener implements Animation.AnimationListener {

    final BaseFragmentActivity activity;

    private final Animation animation;

    DialogAnimationListener(BaseFragmentActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.animation != null) {
            this.animation.cancel();
        }
        // The field may already be null if another path dismissed the dialog, so it is checked
        // first.
        if (activity.translateDialog != null) {
            activity.translateDialog.dismiss();
            activity.translateDialog = null;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
