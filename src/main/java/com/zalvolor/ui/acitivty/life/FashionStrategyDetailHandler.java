/*
 * A Handler with no overrides that only keeps a reference to the fashion strategy detail activity.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Handler;

final class FashionStrategyDetailHandler extends Handler {
    final LifeFashionStrategyDetailActivity strategyDetailActivity;

    FashionStrategyDetailHandler(LifeFashionStrategyDetailActivity lifeFashionStrategyDetailActivity) {
        this.strategyDetailActivity = lifeFashionStrategyDetailActivity;
    }
}
