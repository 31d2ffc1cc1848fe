/*
 * Drives EveryDayActivity's three network loaders and applies their results. Id 1 loads the blog
 * or event detail, id 2 toggles the like, and id 3 signs up for an event. onLoadFinished tells the
 * detail result apart by its EveryDayDetailTask type and the signup by id 3; anything else is
 * treated as the like response. Failure paths each set a context and message, and they share one
 * toast at the end.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.EveryDayDetailTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class EveryDayLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  final EveryDayActivity activity;

  EveryDayLoaderCallbacks(EveryDayActivity paramEveryDayActivity)
  {
    this.activity = paramEveryDayActivity;
  }

  @Override
  public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    DataLoader localDataLoader;
    // The id passed to initLoader or restartLoader picks the request: 1 is detail, 2 is like, and
    // 3 is signup. Any other id yields a null loader.
    switch (paramInt)
    {
    case 1:
      {
        Map localMap = new HashMap<>();
        localMap.put("userid", UserSession.getUserId());
        // pageType 256 marks an event page, which sends "actionid" to the event-info URL. Any
        // other pageType sends "blogid" to the blog-info URL.
        if (this.activity.pageType == 256)
          localMap.put("actionid", this.activity.contentId);
        else
          localMap.put("blogid", this.activity.contentId);
        localDataLoader = new EveryDayDetailTask<>(this.activity, this.activity.pageType == 256 ? ApiUrls.activityInfoUrl : ApiUrls.blogInfoUrl,
            localMap);
        break;
      }
    case 2:
      {
        Map localMap = new HashMap<>();
        localMap.put("userid", UserSession.getUserId());
        localMap.put("blogid", this.activity.contentId);
        // type "1" likes and "2" unlikes, judged from the item's current like count. This means
        // the item must already be loaded before loader 2 starts.
        localMap.put("type", this.activity.item.getLikeCount() == 0 ? "1" : "2");
        localDataLoader = new DataTask<>(this.activity, ApiUrls.blogLikeUrl, localMap);
        break;
      }
    case 3:
      {
        Map localMap = new HashMap<>();
        localMap.put("userid", UserSession.getUserId());
        // Signup needs a Bundle with "id"; restarting loader 3 with null args throws here.
        localMap.put("actionid", paramBundle.getString("id"));
        localDataLoader = new DataTask<>(this.activity.mContext, ApiUrls.activitySignupUrl, localMap,
            HttpMethod.ANDPOST);
        break;
      }
    default:
      localDataLoader = null;
      break;
    }
    return localDataLoader;
  }

  @Override
  public final void onLoadFinished(Loader paramLoader, Object paramObject)
  {
    ResultHolder localResultHolder = (ResultHolder)paramObject;
    Object localObject;
    if (localResultHolder != null)
      localObject = localResultHolder.data;
    else
      localObject = null;
    Context localContext;
    String str;
    // Signup result. Loading is dismissed first, so the spinner goes away on every outcome.
    if (paramLoader.getId() == 3)
    {
      ResponseBean localResponseBean = (ResponseBean)localObject;
      this.activity.dismissLoading();
      if (localObject != null)
      {
        if (localResponseBean.statusCode == 1)
        {
          Toast.makeText(this.activity.mContext, "报名成功", 0).show();
          // Reloading the page lets it show the new signup state.
          this.activity.webView.reload();
          return;
        }
        // The server's message is preferred, with the Chinese for "signup failed" as the fallback.
        Toast.makeText(this.activity.mContext, TextUtils.isEmpty(localResponseBean.message) ? "报名失败" : localResponseBean.message, 0)
            .show();
        return;
      }
      // A null result means no response; the network-check message is shown by the shared toast at
      // the end.
      localContext = this.activity.mContext;
      str = "报名失败，请检查网络";
    }
    else
    {
      // Detail results are recognised by loader class rather than id.
      if (paramLoader instanceof EveryDayDetailTask)
      {
        // Progress state is set to 1 even when the result is null.
        this.activity.setProgressState(1);
        if (localObject != null)
        {
          EveryDayItemBean localEveryDayItemBean = this.activity.item;
          this.activity.item = ((EveryDayItemBean)localObject);
          // When the caller supplied no URL, the share URL is used and loaded once here. A URL
          // already given is not reloaded.
          if (TextUtils.isEmpty(this.activity.blogUrl))
          {
            this.activity.blogUrl = this.activity.item.getShareUrl();
            if (!TextUtils.isEmpty(this.activity.blogUrl))
            {
              // A marker parameter is added to the URL: "a?id=5" becomes "a?id=5&from=app", and
              // "a" becomes "a?from=app".
              if (this.activity.blogUrl.contains("?"))
                this.activity.webView.loadUrl(this.activity.blogUrl + "&from=app");
              else
                this.activity.webView.loadUrl(this.activity.blogUrl + "?from=app");
            }
          }
          // Only status 1 counts as a good detail. It bumps loadState, repeats the progress update
          // once loadState reaches 2, and refreshes the item views. Any other status leaves them
          // unchanged.
          if (this.activity.item.status == 1)
          {
            this.activity.loadState++;
            if (this.activity.loadState == 2)
              this.activity.setProgressState(1);
            EveryDayActivity.updateItemViews(this.activity);
            return;
          }
        }
        return;
      }
      // Any remaining loader is the like request (id 2).
      ResponseBean localResponseBean = (ResponseBean)localObject;
      if (localObject == null)
      {
        localContext = this.activity.mContext;
        str = "喜欢失败，请检查网络";
      }
      else
      {
        // Responses whose type is not 2 are dropped without a message.
        if (localResponseBean.type != 2)
          return;
        if (localResponseBean.statusCode == 1)
        {
          // likeCount still holds the value from before the request here, so 0 means the item just
          // became liked. LikeStateRunnable flips the count afterwards, which is why the button is
          // set first.
          this.activity.findViewById(R.id.bt_everyday_like)
              .setBackgroundResource(this.activity.item.getLikeCount() == 0 ? R.drawable.ic_button_like_
              : R.drawable.ic_button_like);
          this.activity.mHandler.post(new LikeStateRunnable(this));
          return;
        }
        localContext = this.activity.mContext;
        // With no server message, the text reads "like failed" when the item was unliked, or
        // "unlike failed" otherwise.
        str = TextUtils.isEmpty(localResponseBean.message)
            ? this.activity.item.getLikeCount() == 0 ? "喜欢失败" : "取消喜欢失败"
            : localResponseBean.message;
      }
    }
    // Shared by every failure path above that set localContext and str.
    Toast.makeText(localContext, str, 0).show();
  }

  @Override
  public final void onLoaderReset(Loader paramLoader)
  {
  }
}
