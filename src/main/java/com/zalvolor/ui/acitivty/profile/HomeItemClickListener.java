/*
 * Opens the target of a tapped banner, chosen by the item's type. Type 2 starts GoGoActivity with
 * a "data" bundle carrying the app url, id, a fixed pid of 256 and the comment flag. Every other
 * type wraps the id and both urls in a SocialHotItemBean and starts TopicDetailActivity through
 * IntentHelper. The tapped position indexes activity.banners directly, so the gallery and the list
 * must hold the same order.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvolor.bean.IntentHelper;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.GoGoActivity;
import com.zalvolor.ui.acitivty.TopicDetailActivity;

final class HomeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final HomePageActivity activity;

    HomeItemClickListener(HomePageActivity homepageactivity)
    {
        activity = homepageactivity;
    }
    

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Type 1 items, whose urls may come from topicinfo, go to the else branch along with every
        // other non-2 type.
        if (((BannerItem)activity.banners.get(i)).type == 2)
        {
            // The values sit in a bundle nested under the "data" extra rather than directly on the
            // intent.
            Bundle bundle = new Bundle();
            bundle.putString("blogurl", ((BannerItem)activity.banners.get(i)).app);
            bundle.putString("id", ((BannerItem)activity.banners.get(i)).id);
            bundle.putInt("pid", 256);
            bundle.putBoolean("comEnable", ((BannerItem)activity.banners.get(i)).canComment);
            Intent intent = new Intent(activity.mContext, GoGoActivity.class);
            intent.putExtra("data", bundle);
            activity.mContext.startActivity(intent);
            return;
        } else
        {
            SocialHotItemBean socialhotitembean = new SocialHotItemBean();
            socialhotitembean.setId(((BannerItem)activity.banners.get(i)).id);
            // SocialHotItemBean fields carry the urls: pageUrl holds the html5 url and shareUrl
            // the web url.
            socialhotitembean.setPageUrl(((BannerItem)activity.banners.get(i)).app);
            socialhotitembean.setShareUrl(((BannerItem)activity.banners.get(i)).webUrl);
            Bundle bundle = new Bundle();
            bundle.putParcelable("socialbean", socialhotitembean);
            IntentHelper.startActivityWithData(activity, bundle, TopicDetailActivity.class, -1);
            return;
        }
    }
}
