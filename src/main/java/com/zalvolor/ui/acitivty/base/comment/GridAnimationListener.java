/*
 * Closes the grid fragment's sliding notice once its slide ends. It cancels the animation it was
 * built with, then dismisses the owner's translateDialog and sets the field to null, so the next
 * showTranslateDialog call starts with no dialog.
 */
package com.zalvolor.ui.acitivty.base.comment;

import android.view.animation.Animation;

final class GridAnimationListener implements Animation.AnimationListener {

    final GridBaseFragment owner;
    private final Animation animation;

    GridAnimationListener(GridBaseFragment owner, Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.animation != null) {
            this.animation.cancel();
        }

        // Dismisses the dialog only if showTranslateDialog or the fragment has not already cleared
        // it.
        if (owner.translateDialog != null) {
            owner.translateDialog.dismiss();
            owner.translateDialog = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
