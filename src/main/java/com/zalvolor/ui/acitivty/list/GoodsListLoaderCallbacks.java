/*
 * Serves loader 273 for GoodsListFragment2. It creates a DataTask that parses through the fragment
 * and merges the parsed items into goodsList. hasMore stays true only when a full page came back.
 * Like the other callbacks, it writes the fragment's fields directly.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

final class GoodsListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final GoodsListFragment2 fragment;

	GoodsListLoaderCallbacks(GoodsListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		boolean fresh = false;
		switch (id) {
		case 273:
			if(args != null) {
				fresh = args.getBoolean("fresh");
			}
			// Passing the fragment as the parse listener is what fills resp.items through
			// onParsed.
			loader = new DataTask<>(fragment.getActivity(), ApiUrls.fashionGoodsListUrl, fragment.params,fresh, fragment);
			break;
		default:
			break;
		}
		return loader;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object result) {
		Loader<?> l = (Loader<?>) loader;
		ResultHolder holder = (ResultHolder) result;
		// A null holder and a holder with null data both take the network-failure path.
		ResponseBean resp = holder != null ? (ResponseBean) holder.data : null;
		switch (l.getId()) {
		case 273:
			if(resp == null) {
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				if (fragment.goodsList != null && fragment.goodsList.size() == 0)
					fragment.showEmptyView();
				fragment.resetRefreshState();	
				// Undoes the increment so the next loadData retries the same page.
				fragment.pageIndex--;
				break;
			}
			// Safe to cast only because onCreateLoader creates a DataTask for 273.
			DataTask dt = (DataTask) l;
			// When the task's fresh flag is set, earlier rows are dropped before this page is
			// appended.
			if(dt.fresh) {
				fragment.goodsList.clear();
			}
			if (resp.statusCode != 1) {
				// The dialog is skipped only for status 3 on page 1.
				if (resp.statusCode != 3|| fragment.pageIndex != 1)
					fragment.showTranslateDialog(fragment.getActivity(), "没有更多了");
				if (fragment.goodsList != null&& fragment.goodsList.size() == 0)
					fragment.showEmptyView();
				fragment.hasMore = (resp.statusCode != 3);
				// hasMore stays true only when the status is not 3 and at least pageSize items
				// came back. Status 2 with 10 of 10 gives true; with 7 it gives false.
				fragment.hasMore = fragment.hasMore? resp.items == null? false: resp.items.size() < fragment.pageSize ? false: true: false;
				fragment.updateHasMore(fragment.hasMore);
				fragment.pageIndex--;
				// the loader is kept on this path
				break;
			} else {
				if (resp.items != null) {
					fragment.goodsList.addAll(resp.items);
				}
				// Starts from the response's success flag before the page-size check.
				fragment.hasMore = resp.success;
				// a full page means more may follow
				fragment.hasMore = fragment.hasMore? resp.items == null? false: resp.items.size() < fragment.pageSize? false: true: false;
				// Cleared only after the size check above. Clearing it earlier would always make
				// hasMore false.
				resp.items = null;
				fragment.updateHasMore(fragment.hasMore);
			}
		// The success branch falls through here, so its loader is destroyed. The failure branches
		// break first and keep theirs.
		default:
			if (fragment.getActivity() != null&& fragment.getActivity().getSupportLoaderManager() != null)
				fragment.getSupportLoaderManager().destroyLoader(l.getId());
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {

	}
}
