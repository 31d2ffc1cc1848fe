/*
 * Serves loaders 10001 and 10002 for RankingFragment. Both build a MerchantListLoader from the
 * fragment's params and merge the returned items into rankingList. The failure and non-1 paths
 * return early, which keeps their loader. Only the success path, and unknown ids, reach the
 * destroyLoader call at the end.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.MerchantListLoader;
import com.zalvolor.entities.ResponseBean;

final class SpecialMerchantLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final RankingFragment fragment;

    SpecialMerchantLoaderCallbacks(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;

        // Any other id creates no loader, and null is returned.
        switch (id) {
            case 10001:
            case 10002:
                boolean forceRefresh=false;
                if(args!=null){
                    forceRefresh = args.getBoolean("fresh");
                }
                // forceRefresh mirrors the "fresh" flag that refresh puts in the bundle.
                loader = new MerchantListLoader<>(fragment.getActivity(),fragment.params,forceRefresh);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Loader loaderX = (Loader) loader;
        ResultHolder result = (ResultHolder) data;
        // A null result and a result with null data both take the network-failure path.
        ResponseBean bean = result!=null ? (ResponseBean) result.data : null;

        switch (loaderX.getId()) {
            case 10001:
            case 10002:
                if (bean == null) { //网络异常
                    Toast.makeText(fragment.getActivity(), "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    if (fragment.rankingList != null && fragment.rankingList.size() == 0)
                        fragment.showEmptyView();
                    fragment.resetRefreshState();
                    // Undoes the increment so the next loadData retries the same page.
                    fragment.pageIndex--;
                    // Returning rather than breaking skips the destroyLoader call below.
                    return;
                } else {
                    // The list is cleared before the status check. A refresh that gets a non-1
                    // status therefore still ends with an empty list and the empty view.
                    if(loaderX instanceof MerchantListLoader){
                        if(((MerchantListLoader) loaderX).forceRefresh)
                            fragment.rankingList.clear();
                    }

                    if (bean.statusCode != 1) {
                        if (fragment.rankingList != null && fragment.rankingList.size() == 0)
                            fragment.showEmptyView();
                        // Only status 3 sets hasMore to false. No message is shown on this path.
                        fragment.hasMore = bean.statusCode != 3 ? true : false;
                        fragment.updateHasMore(fragment.hasMore);
                        fragment.pageIndex--;
                        return;
                    } else {

                        if (bean.items != null) {
                            fragment.rankingList.addAll(bean.items);
                            bean.items = null;
                        }
                        // hasMore comes straight from the success flag; unlike the goods
                        // callbacks, it does not depend on page size.
                        fragment.hasMore = bean.success;
                        fragment.updateHasMore(fragment.hasMore);
                    }
                }
                break;

            default:
                break;
        }


        // Reached only after a break, that is on success or for an unknown id.
        if (fragment.getActivity() != null && fragment.getActivity().getSupportLoaderManager() != null)
            fragment.getSupportLoaderManager().destroyLoader(loaderX.getId());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }


}
