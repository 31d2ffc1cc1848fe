/*
 * Listens to the reverse flip animation. As soon as it starts, it marks the front as not showing,
 * makes expandHideLayout visible (0) and hides expandShowLayout (8), mirroring
 * FashionStrategyFlipListener's end state. The end and repeat callbacks do nothing.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.animation.Animation;

final class FashionStrategyReverseFlipListener
        implements Animation.AnimationListener {
    final LifeFashionStrategyDetailActivity strategyDetailActivity;

    FashionStrategyReverseFlipListener(LifeFashionStrategyDetailActivity lifeFashionStrategyDetailActivity) {
        this.strategyDetailActivity = lifeFashionStrategyDetailActivity;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
    }

    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    public final void onAnimationStart(Animation paramAnimation) {
        this.strategyDetailActivity.frontShowing = false;
        this.strategyDetailActivity.expandHideLayout.setVisibility(0);
        this.strategyDetailActivity.expandShowLayout.setVisibility(8);
    }
}
