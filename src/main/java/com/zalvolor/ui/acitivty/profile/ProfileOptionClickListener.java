package com.zalvolor.ui.acitivty.profile;

import android.view.View;

/**
 * Captures a row position at creation, so the fragment's openImageViewer learns which row's option
 * was tapped.
 */
final class ProfileOptionClickListener implements View.OnClickListener {
    ProfileOptionClickListener(DynamicInfoListFragment dynamicInfoListFragment, int i) {
        this.fragment = dynamicInfoListFragment;
        this.position = i;
    }

    final DynamicInfoListFragment fragment;
    private final int position;

    @Override
    public final void onClick(View view) {
        this.fragment.openImageViewer(this.position);
    }
}
