/*
 * Loader callbacks for FashionStrategyFragment's paged strategy grid, all under loader id 10002.
 * onCreateLoader builds a DataTask from the fragment's params map, with the fragment as parse
 * listener. onLoadFinished merges the parsed items into the fragment, updates hasMore and page,
 * and redraws through updateHasMore.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

final class FashionLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  final FashionStrategyFragment fragment;

  FashionLoaderCallbacks(FashionStrategyFragment paramFashionStrategyFragment)
  {
    this.fragment = paramFashionStrategyFragment;
  }

  @Override
  public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    DataTask localDataTask;
    switch (paramInt)
    {
    case 10002:
      {
        // "fresh" is set only by refresh; loadData passes no bundle, so paged loads append instead
        // of replacing the list.
        boolean bool = paramBundle != null ? paramBundle.getBoolean("fresh") : false;
        localDataTask = new DataTask<>(this.fragment.getActivity(), ApiUrls.fashionStrategyUrl, this.fragment.params, bool, this.fragment);
        break;
      }
    default:
      localDataTask = null;
      break;
    }
    return localDataTask;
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
    ResponseBean localResponseBean = (ResponseBean)localObject;
    switch (paramLoader.getId())
    {
    case 10002:
      if (localObject == null)
      {
        this.fragment.showTranslateDialog(this.fragment.getActivity(), "当前网络不稳定，请稍后再试");
        if ((this.fragment.items != null) && (this.fragment.items.size() == 0))
          this.fragment.showEmptyView();
        this.fragment.resetRefreshState();
        // Undoes the increment loadData made, so the next attempt asks for the same page. A failed
        // request for page 3 leaves page at 2, and a failed refresh drops it to 0.
        this.fragment.page = (-1 + this.fragment.page);
        break;
      }
      // When the task reports fresh, the old items are dropped first.
      if (((DataTask)paramLoader).fresh)
        this.fragment.items.clear();
      if (localResponseBean.statusCode != 1)
      {
        // The notice shows unless the status is 3 on page 1, which shows the empty view.
        if ((localResponseBean.statusCode != 3) || (this.fragment.page != 1))
          this.fragment.showTranslateDialog(this.fragment.getActivity(), "没有更多了");
        if ((this.fragment.items != null) && (this.fragment.items.size() == 0))
          this.fragment.showEmptyView();
        // Only status 3 ends paging; any other status besides 1 keeps hasMore true. The page is
        // rolled back in both cases.
        this.fragment.hasMore = localResponseBean.statusCode != 3;
        this.fragment.updateHasMore(this.fragment.hasMore);
        this.fragment.page = (-1 + this.fragment.page);
        break;
      }
      if (localResponseBean.items != null)
      {
        this.fragment.items.addAll(localResponseBean.items);
        localResponseBean.items = null;
      }
      // On status 1, the response's success flag decides whether another page may be requested.
      this.fragment.hasMore = localResponseBean.success;
      this.fragment.updateHasMore(this.fragment.hasMore);
      // fall through to release the finished loader
    default:
      // Only the status-1 path reaches this release; the other branches break before it and leave
      // their loader in place.
      if ((this.fragment.getActivity() != null) && (this.fragment.getActivity().getSupportLoaderManager() != null))
        this.fragment.getSupportLoaderManager().destroyLoader(paramLoader.getId());
      break;
    }
  }

  @Override
  public final void onLoaderReset(Loader paramLoader)
  {
  }
}
