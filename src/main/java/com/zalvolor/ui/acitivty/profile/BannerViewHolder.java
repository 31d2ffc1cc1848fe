/*
 * Caches a banner row's image and dot container so the adapter can rebind it without findViewById;
 * the byte constructor only forwards to the private one.
 */
package com.zalvolor.ui.acitivty.profile;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class BannerViewHolder
{
    final BannerAdapter adapter;
    public LinearLayout dotLayout;
    public ImageView image;

    private BannerViewHolder(BannerAdapter banneradapter)
    {
        adapter = banneradapter;
    }

    BannerViewHolder(BannerAdapter banneradapter, byte byte0)
    {
        this(banneradapter);
    }
}
