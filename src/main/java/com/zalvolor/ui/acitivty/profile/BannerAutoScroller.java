/*
 * Drives the banner gallery's auto-rotation through the activity's handler; pos is the next index
 * to show and carries over between runs.
 */
package com.zalvolor.ui.acitivty.profile;

final class BannerAutoScroller
    implements Runnable
{
    int pos;
    final HomePageActivity activity;

    BannerAutoScroller(HomePageActivity homepageactivity)
    {
        activity = homepageactivity;
        pos = 0;
    }

    // Shows the next banner and reschedules itself every 5 seconds
    @Override
    public final void run()
    {
        // With 3 banners pos goes 0, 1, 2 and then back to 0.
        if (pos >= activity.bannerAdapter.getCount())
        {
            pos = 0;
        }
        activity.bannerGallery.setSelection(pos);
        pos = pos + 1;
        activity.handler.postDelayed(this, 5000L);
    }
}
