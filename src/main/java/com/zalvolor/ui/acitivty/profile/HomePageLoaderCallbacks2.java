/*
 * Runs the home page's network loads and applies their results to the activity. Loader 2 fetches
 * categories, loader 1 fetches banners and loader 273 fetches a page of the daily list. Each
 * result arrives as a ResultHolder wrapping a ResponseBean, where statusCode 1 means success.
 * Loader 1 rebuilds activity.banners from JSON and updates the banner views. Loader 273 fills
 * everyDayList and keeps page and hasMore in step with what came back.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.EveryDayListTask;
import com.zalvolor.entities.ResponseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomePageLoaderCallbacks2
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{
    final HomePageActivity activity;

    HomePageLoaderCallbacks2(HomePageActivity homepageactivity)
    {
        activity = homepageactivity;
    }

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle)
    {
        Object obj;
        switch (i)
        {
        default:
            obj = null;
            break;

        case 2:
            obj = new DataTask(activity.mContext, ApiUrls.blogDailyCategoryUrl, null);
            break;

        case 1:
            obj = new DataTask(activity.mContext, ApiUrls.blogDailyBannerUrl, null);
            break;

        case 273: 
            boolean flag;
            if (bundle != null)
            {
                flag = bundle.getBoolean("fresh");
            } else
            {
                flag = false;
            }
            // The request parameters come from activity.map as it stands when the loader is
            // created.
            obj = new EveryDayListTask(activity.mContext, ApiUrls.blogDailyListUrl, activity.map, flag);
            break;
        }
        return ((Loader) (obj));
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj)
    {
        // A null holder leaves responsebean null, which case 1 ignores and cases 2 and 273 treat
        // as a network failure.
        ResultHolder resultholder = (ResultHolder)obj;
        ResponseBean responsebean;
        if (resultholder != null)
        {
            responsebean = (ResponseBean)resultholder.data;
        } else
        {
            responsebean = null;
        }
        switch (loader.getId())
        {
        default:
            break;

        case 1:
            // Banners are replaced only on success with a non-empty body; otherwise the old list
            // and its display stay as they were.
            if (responsebean != null && responsebean.statusCode == 1 && !TextUtils.isEmpty(responsebean.resultCode))
            {
                // The list is emptied before parsing, so a reload replaces banners instead of
                // appending to them.
                if (activity.banners == null)
                {
                    activity.banners = new ArrayList();
                } else
                if (!activity.banners.isEmpty())
                {
                    activity.banners.clear();
                }
                try
                {
                    // The body is a JSON object whose "data" array holds one object per banner; a
                    // missing or empty array leaves the list empty.
                    JSONArray jsonarray = (new JSONObject(responsebean.resultCode)).optJSONArray("data");
                    if (jsonarray != null && jsonarray.length() != 0)
                    {
                        for (int i = 0; i < jsonarray.length(); i++)
                        {
                            BannerItem banneritem = new BannerItem(activity);
                            JSONObject jsonobject = jsonarray.optJSONObject(i);
                            banneritem.id = jsonobject.optString("objid");
                            JSONObject picobject = jsonobject.optJSONObject("pic");
                            // Type 2 reads its urls from the item itself, type 1 prefers a nested
                            // "topicinfo" object and falls back to the item, and any other type
                            // leaves app and webUrl null.
                            banneritem.type = jsonobject.optInt("type");
                            if (banneritem.type == 2)
                            {
                                banneritem.app = jsonobject.optString("html5url");
                                banneritem.webUrl = jsonobject.optString("weburl");
                            } else
                            if (banneritem.type == 1)
                            {
                                if (jsonobject.optJSONObject("topicinfo") != null)
                                {
                                    JSONObject topicinfo = jsonobject.optJSONObject("topicinfo");
                                    banneritem.app = topicinfo.optString("html5url");
                                    banneritem.webUrl = topicinfo.optString("weburl");
                                } else
                                {
                                    banneritem.app = jsonobject.optString("html5url");
                                    banneritem.webUrl = jsonobject.optString("weburl");
                                }
                            }
                            boolean flag;
                            // can_comment must be exactly 1 for true; any other value or a missing
                            // key gives false.
                            if (jsonobject.optInt("can_comment") == 1)
                            {
                                flag = true;
                            } else
                            {
                                flag = false;
                            }
                            banneritem.canComment = flag;
                            // Without a "pic" object url stays null, which BannerAdapter shows as
                            // an empty image.
                            if (picobject != null)
                            {
                                banneritem.url = picobject.optString("url");
                            }
                            activity.banners.add(banneritem);
                        }

                    }
                    // The first non-empty result builds the banner views through showBanner. Any
                    // later result, empty or not, refreshes the existing gallery adapter. An empty
                    // result with no adapter hides the banner area, since 8 is View.GONE.
                    if (activity.banners != null && activity.banners.size() != 0 && activity.bannerAdapter == null)
                    {
                        HomePageActivity.showBanner(activity);
                        break;
                    }
                    if (activity.bannerAdapter != null)
                    {
                        ((BaseAdapter)activity.bannerGallery.getAdapter()).notifyDataSetChanged();
                        break;
                    }
                    if (activity.banners.size() == 0)
                    {
                        activity.findViewById(R.id.lv_addsbaner).setVisibility(8);
                    }
                }
                catch (JSONException jsonexception)
                {
                    // A malformed body is only logged. Banners parsed before the error stay in the
                    // list, but no display update runs.
                    jsonexception.printStackTrace();
                }
            }
            break;

        case 2:
            // A null response shows a fixed message and calls stopRefreshing. It switches to the
            // error state only if the list has no items yet.
            if (responsebean == null)
            {
                activity.showTranslateDialog(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7A33\u5B9A\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", 1);
                if (activity.everyDayList != null && activity.everyDayList.getItems().size() == 0)
                {
                    activity.showErrorState();
                }
                activity.stopRefreshing();
                break;
            }
            // The category response triggers the banner load
            if (responsebean.statusCode == 1 && !TextUtils.isEmpty(responsebean.resultCode))
            {
                // The raw category JSON is stored before loadCategories is called, so it is in
                // place by then.
                activity.categoriesJson = responsebean.resultCode;
                activity.getSupportLoaderManager().restartLoader(1, null, activity.listLoaderCallbacks);
                activity.loadCategories();
            }
            break;

        case 273:
            if (responsebean == null)
            {
                activity.showTranslateDialog(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7A33\u5B9A\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", 1);
                if (activity.everyDayList != null && activity.everyDayList.getItems().size() == 0)
                {
                    activity.showErrorState();
                }
                activity.stopRefreshing();
                // On failure page drops by one, e.g. from 3 to 2.
                HomePageActivity homepageactivity = activity;
                homepageactivity.page = homepageactivity.page - 1;
                break;
            }
            // A refresh clears the old items only once a response has arrived, so a failed refresh
            // keeps the current list.
            if ((loader instanceof EveryDayListTask) && ((EveryDayListTask)loader).refresh)
            {
                activity.everyDayList.getItems().clear();
            }
            if (responsebean.statusCode == 1)
            {
                if (responsebean.items != null)
                {
                    activity.everyDayList.getItems().addAll(responsebean.items);
                    // The items are moved into the list and the bean's reference is dropped.
                    responsebean.items = null;
                }
                activity.onLoadComplete(activity.hasMore);
                break;
            }
            // Status 3 on page 1 shows no message, while any other failed status, or 3 on a later
            // page, does. Only status 3 sets hasMore false. Example: status 3 on page 2 shows the
            // message, sets hasMore false and sets page back to 1.
            if (responsebean.statusCode != 3 || activity.page != 1)
            {
                activity.showTranslateDialog(activity, "\u6CA1\u6709\u66F4\u591A\u4E86", 1);
            }
            if (activity.everyDayList != null && activity.everyDayList.getItems().size() == 0)
            {
                activity.showErrorState();
            }
            HomePageActivity homepageactivity1 = activity;
            boolean flag1;
            if (responsebean.statusCode != 3)
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            homepageactivity1.hasMore = flag1;
            activity.onLoadComplete(activity.hasMore);
            HomePageActivity homepageactivity2 = activity;
            homepageactivity2.page = homepageactivity2.page - 1;
            break;
        }
    }

    @Override
    public final void onLoaderReset(Loader loader)
    {
    }
}
