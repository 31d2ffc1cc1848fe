/*
 * Loads data for ARowNumberListFragment through ShakeQueueLoader requests. Id 272 asks the current
 * user's page 1 with size 1, and id 273 loads pages of stores using the fragment's shared request
 * map. onLoadFinished merges only 273 results: it adds CommentBean2 stores to the fragment's
 * listData, binds the header and updates hasMore, or decrements pageNumber when nothing new
 * arrived. A status-1 page and any other id, such as 272, end by destroying the loader so a
 * restart issues a new request.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.ShakeQueueLoader;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.CommentBean2;

import java.util.HashMap;

final class QueueListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ARowNumberListFragment fragment;

    QueueListLoaderCallbacks(ARowNumberListFragment arownumberListFragment) {
        this.fragment = arownumberListFragment;
    }

    public final Loader onCreateLoader(int id, Bundle args) {
        ShakeQueueLoader bannerLoader = null;
        HashMap<String, String> map;
        boolean b;
        // Other ids return null. For 273 the "fresh" flag defaults to false without a bundle and
        // is passed to the loader, which onLoadFinished reads back as forceRefresh.
        switch (id) {
            case 272:
                map = new HashMap();
                map.put("userId", UserSession.getUserId());
                map.put("size", "1");
                map.put("page", "1");
                bannerLoader = new ShakeQueueLoader(this.fragment.getActivity(), map, true);
                break;
            case 273:
                b = false;
                if (args != null) {
                    b = args.getBoolean("fresh");
                }
                bannerLoader = new ShakeQueueLoader(this.fragment.getActivity(), this.fragment.map, b);
                break;
        }
        return bannerLoader;
    }

    public final void onLoadFinished(Loader loader, Object result) {
        Loader loader2 = (Loader) loader;
        ResultHolder resultHolder = (ResultHolder) result;
        Object queueListBean = null;
        CommentBean2 item;
        switch (loader2.getId()) {
            case 273:
                if (resultHolder != null) {
                    queueListBean = resultHolder.data;
                }
                item = (CommentBean2) queueListBean;
                // A null result shows the unstable-network dialog, shows the empty view when no
                // stores are held, resets the refresh state and steps the page back. The loader is
                // kept.
                if (item == null) {
                    fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
                    if (fragment.listData != null && fragment.listData.stores.size() == 0) {
                        fragment.showEmptyView();
                    }
                    fragment.resetRefreshState();
                    fragment.pageNumber -= 1;
                    break;
                }
                // A forced refresh clears the held stores before merging, so the new page replaces
                // the list.
                if ((loader2 instanceof ShakeQueueLoader) && ((ShakeQueueLoader) loader2).forceRefresh) {
                    fragment.listData.stores.clear();
                }
                // Status 1 appends the stores and nulls the bean's list after copying, then falls
                // through to destroy the loader.
                if (item.getStatusCode() == 1) {
                    if (item.stores != null) {
                        fragment.listData.stores.addAll(item.stores);
                        item.stores = null;
                    }
                    ARowNumberListFragment.bindHeader(fragment, item);
                    fragment.hasMore = item.hasMore();
                    fragment.updateHasMore(fragment.hasMore);
                    // falls through to release the loader
                }else {
                    // For any other status, the no-more dialog is skipped only for status 3 on
                    // page 1. hasMore stays true unless the status is 3, so status 2 still allows
                    // paging.
                    if (item.getStatusCode() != 3 || fragment.pageNumber != 1) {
                        fragment.showTranslateDialog(fragment.getActivity(), "没有更多了");
                    }
                    if (fragment.listData != null && fragment.listData.stores.size() == 0) {
                        fragment.showEmptyView();
                    }
                    fragment.hasMore = item.getStatusCode() != 3;
                    fragment.updateHasMore(fragment.hasMore);
                    fragment.pageNumber -= 1;
                    break;
                }
            default:
                fragment.getSupportLoaderManager().destroyLoader(loader2.getId());
                break;
        }
    }

    public final void onLoaderReset(Loader loader) {
    }
}
