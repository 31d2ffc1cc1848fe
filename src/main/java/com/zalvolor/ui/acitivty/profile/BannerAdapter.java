/*
 * Supplies the banner strip's views from the activity's banners list. For each position it
 * inflates a row or reuses one, sizes the image to the screen width and the activity's height,
 * rebuilds the dot indicator and asks the activity's session manager to load the picture. Each
 * call reads activity.banners directly, so any change to that list shows only after
 * notifyDataSetChanged.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;

final class BannerAdapter extends BaseAdapter
{
    final HomePageActivity activity;

    BannerAdapter(HomePageActivity homepageactivity)
    {
        activity = homepageactivity;
    }

    /**
     * Casts the raw list element. An index outside 0..size-1 throws from the list itself.
     */
    private BannerItem getBannerItem(int i)
    {
        return (BannerItem)activity.banners.get(i);
    }

    @Override
    public final int getCount()
    {
        return activity.banners.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getBannerItem(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position doubles as the id, so ids shift whenever the list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        BannerViewHolder bannerviewholder;
        // A view with no tag was not built here, so it is inflated fresh rather than cast.
        if (view == null || view.getTag() == null)
        {
            view = LayoutInflater.from(activity.mContext).inflate(R.layout.adds_item_layout, viewgroup, false);
            bannerviewholder = new BannerViewHolder(this, (byte)0);
            bannerviewholder.image = (ImageView)view.findViewById(R.id.iv_adds);
            bannerviewholder.dotLayout = (LinearLayout)view.findViewById(R.id.layout_dot);
            // Sizes are set only when the row is inflated, so a reused row keeps the width and
            // height it got then.
            RelativeLayout.LayoutParams imageparams = (RelativeLayout.LayoutParams)bannerviewholder.image.getLayoutParams();
            imageparams.width = GoGoApp.getInstance().getDisplayMetrics().widthPixels;
            imageparams.height = activity.height;
            view.setTag(bannerviewholder);
        } else
        {
            bannerviewholder = (BannerViewHolder)view.getTag();
        }
        // A recycled row still holds the dots of its last position, and the banner count may have
        // changed. Example: 3 banners at position 1 give three dots, with only the middle one
        // focused.
        if (bannerviewholder.dotLayout.getChildCount() > 0)
        {
            bannerviewholder.dotLayout.removeAllViews();
        }
        // One page indicator dot per banner, the current one highlighted
        for (int j = 0; j < getCount(); j++)
        {
            ImageView dot = new ImageView(activity);
            Resources resources = activity.getResources();
            int k;
            if (j == i)
            {
                k = R.drawable.dot_focused;
            } else
            {
                k = R.drawable.dot_normal;
            }
            dot.setBackgroundDrawable(resources.getDrawable(k));
            // -2 is WRAP_CONTENT for both sides and weight 1 spreads the dots evenly, with 3 px on
            // each side.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-2, -2, 1.0F);
            layoutparams.setMargins(3, 0, 3, 0);
            dot.setLayoutParams(layoutparams);
            bannerviewholder.dotLayout.addView(dot);
        }

        // A null or empty url clears the image, so a recycled view does not keep the previous
        // banner's picture.
        if (!TextUtils.isEmpty(getBannerItem(i).url))
        {
            activity.sessionManager.loadImage(bannerviewholder.image, getBannerItem(i).url, null);
        } else
        {
            bannerviewholder.image.setImageDrawable(null);
        }
        return view;
    }
}
