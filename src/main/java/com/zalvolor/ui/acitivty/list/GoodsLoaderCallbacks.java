/*
 * Builds the goods loader from GoodsListFragment's current map, list and type, and turns the
 * loader's result into UI state on that fragment. Each failure or status other than 1 rolls back
 * the page counter that loadData advanced. On those paths break skips destroyLoader, so only a
 * status-1 result releases the loader.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.fetch.GoodsListTask2;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.ResponseBean;

final class GoodsLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final GoodsListFragment fragment;

	GoodsLoaderCallbacks(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns null for any id other than 10003. "fresh" stays false when no args bundle is passed,
	 * which is the case in loadData.
	 */
	@Override
	public final Loader onCreateLoader(int arg0, Bundle arg1) {
		GoodsListTask2 loader = null;
		switch (arg0) {
		case 10003:
			boolean fresh = false;
			if (arg1 != null) {
				fresh = arg1.getBoolean("fresh");
			}
			loader = new GoodsListTask2<Object>(fragment.getActivity(),
					fragment.goods, fragment.map, fragment.type, fresh);
			break;
		default:
			break;
		}
		return loader;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data2) {
		ResultHolder resultHolder = (ResultHolder) data2;
		ResponseBean data = null;
		if (resultHolder != null) {
			data = (ResponseBean) resultHolder.data;
		}
		switch (loader.getId()) {
		case 10003:
			// A null holder or null data is treated as a network failure.
			if (null == data) {
				fragment.showTranslateDialog(fragment.getActivity(),
						"当前网络不稳定，请稍后再试");
				if (fragment.goods != null && fragment.goods.size() == 0) {
					fragment.showEmptyView();
				}
				fragment.resetRefreshState();
				// Example: refresh sets page 1, a failure here makes it 0, and the next loadData
				// raises it back to 1.
				fragment.page--;
				break;
			} else {
				if (data.statusCode != 1) {
					// The no-more message is skipped only for status 3 on page 1. Status 3 also
					// turns paging off through hasMore.
					if (data.statusCode != 3 || fragment.page != 1) {
						fragment
								.showTranslateDialog(fragment.getActivity(),
										"没有更多了");
					}
					if (fragment.goods != null && fragment.goods.size() == 0) {
						fragment.showEmptyView();
					}
					fragment.hasMore = data.statusCode != 3;
					fragment.updateHasMore(fragment.hasMore);
					fragment.page--;
					break;
				} else {
					// On status 1, paging continues only while the response's success flag is
					// true.
					fragment.hasMore = data.success;
					fragment.updateHasMore(fragment.hasMore);
				}
			}
			// a successful load falls through and releases the loader
		default:
			if (fragment.getActivity() != null
					&& fragment.getActivity().getSupportLoaderManager() != null) {
				fragment.getSupportLoaderManager().destroyLoader(
						loader.getId());
			}
			break;
		}

	}

	@Override
	public final void onLoaderReset(Loader arg0) {
	}

}
