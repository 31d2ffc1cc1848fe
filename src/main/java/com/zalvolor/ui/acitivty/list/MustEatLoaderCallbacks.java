/*
 * Loader callbacks for MustEatStrategyFragment under loader id 10001. onCreateLoader builds a
 * DataTask from the fragment's map, with the fragment as parse listener. onLoadFinished merges the
 * parsed page into the fragment's items and updates pullEnabled and pageNum before redrawing
 * through updateHasMore.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

final class MustEatLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  final MustEatStrategyFragment fragment;

  MustEatLoaderCallbacks(MustEatStrategyFragment paramMustEatStrategyFragment)
  {
    this.fragment = paramMustEatStrategyFragment;
  }

  @Override
  public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    DataTask localDataTask;
    switch (paramInt)
    {
    case 10001:
      {
        // Only refresh supplies "fresh"; paged loads from loadData carry no bundle.
        boolean bool = paramBundle != null ? paramBundle.getBoolean("fresh") : false;
        localDataTask = new DataTask<>(this.fragment.getActivity(), ApiUrls.deliciousStrategysUrl, this.fragment.map, bool, this.fragment);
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
    case 10001:
      if (localObject == null)
      {
        this.fragment.showTranslateDialog(this.fragment.getActivity(), "当前网络不稳定，请稍后再试");
        if ((this.fragment.items != null) && (this.fragment.items.size() == 0))
          this.fragment.showEmptyView();
        this.fragment.resetRefreshState();
        // Rolls back the increment loadData made, so a retry requests the same page.
        this.fragment.pageNum = (-1 + this.fragment.pageNum);
        break;
      }
      // When the task reports fresh, the old items are dropped before the new ones are
      // added.
      if (((DataTask)paramLoader).fresh)
        this.fragment.items.clear();
      if (localResponseBean.statusCode != 1)
      {
        // The fragment's onParsed sets status 3 when the array is missing or empty. On page 1 this
        // shows only the empty view; an empty page 2 shows the notice and pageNum returns to 1.
        if ((localResponseBean.statusCode != 3) || (this.fragment.pageNum != 1))
          this.fragment.showTranslateDialog(this.fragment.getActivity(), "没有更多了");
        if ((this.fragment.items != null) && (this.fragment.items.size() == 0))
          this.fragment.showEmptyView();
        // Any status other than 1 and 3 leaves paging enabled.
        this.fragment.pullEnabled = localResponseBean.statusCode != 3;
        this.fragment.updateHasMore(this.fragment.pullEnabled);
        this.fragment.pageNum = (-1 + this.fragment.pageNum);
        break;
      }
      if (localResponseBean.items != null)
      {
        this.fragment.items.addAll(localResponseBean.items);
        localResponseBean.items = null;
      }
      // onParsed clears success when a page holds fewer than 10 entries. A page of 7 therefore
      // disables paging, and the next loadData shows its no-more notice.
      this.fragment.pullEnabled = localResponseBean.success;
      this.fragment.updateHasMore(this.fragment.pullEnabled);
      // fall through to release the finished loader
    default:
      // Only the status-1 path falls through to release the loader; the other branches break
      // first.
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
