/*
 * Defers a flip listener's end handling: when run, it calls the stored
 * FashionStrategyFlipListener's onAnimationEnd with the animation it was built with, which that
 * listener posts after a delay.
 */
package com.zalvolor.ui.acitivty.life;

import android.view.animation.Animation;

final class AnimationEndRunnable implements Runnable {
    final FashionStrategyFlipListener flipListener;
    private final Animation animation;

    AnimationEndRunnable(FashionStrategyFlipListener fashionStrategyFlipListener, Animation animation2) {
        this.flipListener = fashionStrategyFlipListener;
        this.animation = animation2;
    }

    public final void run() {
        flipListener.onAnimationEnd(animation);
    }
}
