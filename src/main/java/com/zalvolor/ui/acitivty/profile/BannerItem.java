/*
 * One banner parsed from the banner response: ids, type, picture url and two target urls.
 * canComment stays false until parsing sets it.
 */
package com.zalvolor.ui.acitivty.profile;

final class BannerItem
{
    public boolean canComment;
    public String id;
    final HomePageActivity activity;
    public int type;
    public String url;
    public String app;
    public String webUrl;

    BannerItem(HomePageActivity homepageactivity)
    {
        activity = homepageactivity;
        canComment = false;
    }
}
