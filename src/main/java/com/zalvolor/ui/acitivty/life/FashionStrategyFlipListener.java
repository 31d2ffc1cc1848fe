/*
 * Listens to the forward flip animation. When it ends, it marks the front as showing, makes
 * expandShowLayout visible (0 is View.VISIBLE) and hides expandHideLayout (8 is View.GONE).
 */
package com.zalvolor.ui.acitivty.life;

import android.view.animation.Animation;

final class FashionStrategyFlipListener implements Animation.AnimationListener {
    final LifeFashionStrategyDetailActivity strategyDetailActivity;

    FashionStrategyFlipListener(LifeFashionStrategyDetailActivity lifeFashionStrategyDetailActivity) {
        this.strategyDetailActivity = lifeFashionStrategyDetailActivity;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
        this.strategyDetailActivity.frontShowing = true;
        this.strategyDetailActivity.expandShowLayout.setVisibility(0);
        this.strategyDetailActivity.expandHideLayout.setVisibility(8);
    }

    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    public final void onAnimationStart(Animation paramAnimation) {
        // The same end state is also applied 600 ms after the start through AnimationEndRunnable.
        // onAnimationEnd can therefore run twice, and both runs set the same values.
        strategyDetailActivity.mHandler.postDelayed(new AnimationEndRunnable(this, paramAnimation), 600L);
    }
}
