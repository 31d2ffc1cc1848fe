/*
 * Connects GoodsListFragment3 to the loader framework. It creates a DataTask for the goods list
 * from the fragment's current map, and when the load ends it applies the result to the fragment's
 * list, page and hasMore state.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.ResponseBean;

final class GoodsLoaderCallbacks2 implements LoaderCallbacks {

    final GoodsListFragment3 fragment;
    
    GoodsLoaderCallbacks2(GoodsListFragment3 fragment) {
        super();
        this.fragment = fragment;
    } 
    
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
        DataTask task = null;
        switch (id) {
	        case 10002:
	        case 10003:
	            // A missing args bundle, as from loadData, means an appended page; refresh passes
	            // fresh as true.
	            boolean fresh = args != null ? args.getBoolean("fresh") : false;    
	            task = new DataTask(fragment.getActivity(), ApiUrls.fashionGoodsListUrl, fragment.map, fresh, fragment);
	            break;
        }
        // Returns null for any id other than the two goods loader ids.
        return task;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Loader myloader = loader;
		ResultHolder result = (ResultHolder) data;
		ResponseBean mData = result != null ? (ResponseBean) result.data : null;
		switch (myloader.getId()) {
		case 10002:
		case 10003:
			// A null result counts as a failed request. page is stepped back so the next load
			// retries the same page, and the method returns before the loader is destroyed.
			if (mData == null) {
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				if ((fragment.goodsList != null) && (fragment.goodsList.size() == 0)) {
					fragment.showEmptyView();
				}
				fragment.resetRefreshState();
				fragment.page--;
				return;
			} else {
				DataTask task = (DataTask) myloader;
				if (task.fresh) {
					fragment.goodsList.clear();
				}
				if (mData.statusCode != 1) {
					// Status 3 on page 1 is an empty result shown without a message. Status 3 sets
					// hasMore to false, and any other non-1 status keeps it true. Example: a
					// load-more asks for page 3 and gets status 3, so a message shows, hasMore
					// turns false and page goes back to 2.
					if ((mData.statusCode != 3) || (fragment.page != 1)) {
						fragment.showTranslateDialog(fragment.getActivity(), "没有更多了");
					}
					if ((fragment.goodsList != null) && (fragment.goodsList.size() == 0)) {
						fragment.showEmptyView();
					}
					fragment.hasMore = (mData.statusCode == 3 ? false : true);
					fragment.updateHasMore(fragment.hasMore);
					fragment.page--;
					return;
				} else {
					if (mData.items != null) {
						fragment.goodsList.addAll(mData.items);
						mData.items = null;
					}
					// After a good page the case falls through to default, so the loader is
					// destroyed only after success or for an unknown id.
					fragment.hasMore = mData.success;
					fragment.updateHasMore(fragment.hasMore);
				}
			}
		default:
			if ((fragment.getActivity() != null) && (fragment.getActivity().getSupportLoaderManager() != null)) {
				fragment.getActivity().getSupportLoaderManager().destroyLoader(myloader.getId());
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
    
}
