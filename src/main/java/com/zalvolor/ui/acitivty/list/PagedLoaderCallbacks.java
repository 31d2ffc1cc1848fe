/*
 * Loader callbacks for BusinessListFragment2's paged list under loader id 10003. onCreateLoader
 * builds a LifeDynamicPageTask from the fragment's map and the fresh flag, with no parse listener.
 * onLoadFinished merges each page into businessList, adjusts hasMore and page, and redraws through
 * updateHasMore; other ids get no loader and are only released.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.LifeDynamicPageTask;
import com.zalvolor.entities.ResponseBean;

final class PagedLoaderCallbacks
  implements LoaderManager.LoaderCallbacks
{
  final BusinessListFragment2 listFragment;

  PagedLoaderCallbacks(BusinessListFragment2 paramBusinessListFragment)
  {
    this.listFragment = paramBusinessListFragment;
  }

  @Override
  public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
    LifeDynamicPageTask localLifeDynamicPageTask;
    switch (paramInt)
    {
    case 10003:
      {
        boolean bool = paramBundle != null ? paramBundle.getBoolean("fresh") : false;
        // The fresh flag comes from the "fresh" boolean in the loader arguments and is false when
        // no bundle is passed.
        localLifeDynamicPageTask = new LifeDynamicPageTask<>(this.listFragment.getActivity(), this.listFragment.map, bool);
        break;
      }
    default:
      localLifeDynamicPageTask = null;
      break;
    }
    return localLifeDynamicPageTask;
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
    case 10003:
      if (localObject == null)
      {
        this.listFragment.showTranslateDialog(this.listFragment.getActivity(), "当前网络不稳定，请稍后再试");
        if ((this.listFragment.businessList != null) && (this.listFragment.businessList.size() == 0))
          this.listFragment.showEmptyView();
        this.listFragment.resetRefreshState();
        // Rolls back the page increment so a retry requests the same page; the list stays as it
        // was.
        this.listFragment.page = (-1 + this.listFragment.page);
        break;
      }
      // The list is cleared before new items are added whenever the task's fresh flag is set.
      if ((paramLoader instanceof LifeDynamicPageTask) && (((LifeDynamicPageTask)paramLoader).fresh))
        this.listFragment.businessList.clear();
      if (localResponseBean.statusCode != 1)
      {
        // Status 3 on page 1 means nothing to show, so only the empty view appears. Status 3 on a
        // later page, or any status other than 1 and 3, shows the no-more notice.
        if ((localResponseBean.statusCode != 3) || (this.listFragment.page != 1))
          this.listFragment.showTranslateDialog(this.listFragment.getActivity(), "没有更多了");
        if ((this.listFragment.businessList != null) && (this.listFragment.businessList.size() == 0))
          this.listFragment.showEmptyView();
        // Only status 3 stops paging, and every non-1 status rolls the page back; for example, an
        // empty page 4 leaves page at 3.
        this.listFragment.hasMore = localResponseBean.statusCode != 3;
        this.listFragment.updateHasMore(this.listFragment.hasMore);
        this.listFragment.page = (-1 + this.listFragment.page);
        break;
      }
      if (localResponseBean.items != null)
      {
        this.listFragment.businessList.addAll(localResponseBean.items);
        localResponseBean.items = null;
      }
      // On status 1, the response's success flag decides whether another page may be requested.
      this.listFragment.hasMore = localResponseBean.success;
      this.listFragment.updateHasMore(this.listFragment.hasMore);
      // fall through to release the finished loader
    default:
      // Reached only by the status-1 path and by unknown ids; the other branches break first.
      // Releasing by id means the next restart creates a new task.
      if ((this.listFragment.getActivity() != null) && (this.listFragment.getActivity().getSupportLoaderManager() != null))
        this.listFragment.getActivity().getSupportLoaderManager().destroyLoader(paramLoader.getId());
      break;
    }
  }

  @Override
  public final void onLoaderReset(Loader paramLoader)
  {
  }
}
