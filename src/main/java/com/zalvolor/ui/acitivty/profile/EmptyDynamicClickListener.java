/*
 * Click listener whose onClick does nothing, so a view given it takes taps without any resulting
 * action.
 */
package com.zalvolor.ui.acitivty.profile;

import android.view.View;

final class EmptyDynamicClickListener implements View.OnClickListener {
    final PersonDynamicActivity activity;

    EmptyDynamicClickListener(PersonDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
