/*
 * Click handler that hides the banner area and stops its rotation by taking the activity's banner
 * runnable off the handler.
 */
package com.zalvolor.ui.acitivty.profile;

import android.view.View;

import com.zalvolor.R;

final class BannerCloseListener implements android.view.View.OnClickListener {

	final HomePageActivity activity;

    BannerCloseListener(HomePageActivity homepageactivity)
    {
        activity = homepageactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // 8 is View.GONE, so the area frees its layout space; the null checks cover a close before
        // rotation ever started.
        activity.findViewById(R.id.lv_addsbaner).setVisibility(8);
        if (activity.handler != null && activity.bannerRunnable != null)
        {
            activity.handler.removeCallbacks(activity.bannerRunnable);
        }
    }
}
