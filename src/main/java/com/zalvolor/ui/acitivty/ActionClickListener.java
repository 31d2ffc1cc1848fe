/*
 * Click handler that forwards each click on its view to the write activity's togglePlayback,
 * holding no state beyond that activity reference.
 */
package com.zalvolor.ui.acitivty;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final AbstractWriteActivity abstractWriteActivity;

    @Override
    public final void onClick(View view) {
        abstractWriteActivity.togglePlayback();
    }

    ActionClickListener(AbstractWriteActivity activity) {
        super();
        abstractWriteActivity = activity;
    }
}
