/*
 * A Handler that holds the fashion shop detail activity, but its handleMessage only defers to
 * Handler's default, so it adds no message handling.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Handler;
import android.os.Message;

final class FashionBusinessDetailHandler extends Handler {
    final LifeFashionBusinessDetailActivity businessDetailActivity;


    FashionBusinessDetailHandler(LifeFashionBusinessDetailActivity lifeFashionBusinessDetailActivity) {
        this.businessDetailActivity = lifeFashionBusinessDetailActivity;
    }

    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
    }
}
