/*
 * Handles loader 273 for the special-offer merchant grid: it builds a DataTask on the fashion
 * special-offer store URL with the fragment's query map, then merges the result into the
 * fragment's items, hasMore and page. The fragment raises or resets page before it restarts the
 * loader, so each failure or non-1 status here steps page back, and the next request asks for the
 * same page again.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

//特价商家列表加载回调
final class BusinessListLoaderCallbacks2 implements LoaderManager.LoaderCallbacks {
    final  SpecialMerchantFragment fragment;
    BusinessListLoaderCallbacks2(SpecialMerchantFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        switch(id) {
            case 273:
                // A missing bundle, which is what loadData sends, means an appending load. The
                // fragment, which implements ParseListener, is passed as the last argument.
                loader = new DataTask(fragment.getActivity(), ApiUrls.fashionSpecialOfferingStoreUrl, fragment.map, args != null?args.getBoolean("fresh"):false,fragment);
            default:
                return (Loader)loader;
        }
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Loader currentLoader = loader;
        ResultHolder result = (ResultHolder)data;
        ResponseBean bean = result != null? (ResponseBean)result.data:null;
        switch(currentLoader.getId()) {
            case 273:
                if(bean == null) {
                    Toast.makeText(fragment.getActivity(), "当前网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                    if(fragment.items != null && fragment.items.size() == 0) {
                        fragment.showEmptyView();
                    }

                    fragment.resetRefreshState();
                    --fragment. page;
                    return;
                } else {
                    // A fresh load clears the old rows first, so a refresh that gets a non-1
                    // status ends with an empty list and the empty view.
                    if(((DataTask)currentLoader).fresh) {
                        fragment. items.clear();
                    }

                    if(bean.statusCode != 1) {
                        // Status 3 on page 1 stays silent, while any other non-1 status, or status
                        // 3 on a later page, shows the no-more toast. After that, hasMore is set
                        // false only for status 3.
                        if(bean. statusCode != 3 || fragment. page != 1) {
                            Toast.makeText(fragment.getActivity(),  "没有更多了", Toast.LENGTH_SHORT).show();
                        }

                        if(fragment. items != null && fragment. items.size() == 0) {
                            fragment.showEmptyView();
                        }

                        fragment. hasMore =  bean.statusCode != 3?true:false;
                        fragment.updateHasMore(fragment.hasMore);
                        --fragment.page;
                        return;
                    }

                    if(bean.items != null) {
                        fragment.items.addAll(bean.items);
                        bean.items = null;
                    }

                    fragment. hasMore = bean.success;
                    fragment.updateHasMore(fragment.hasMore);
                }
                break;
        }
        if(fragment.getActivity() != null && fragment.getActivity().getSupportLoaderManager() != null) {
            fragment.getSupportLoaderManager().destroyLoader(currentLoader.getId());
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
