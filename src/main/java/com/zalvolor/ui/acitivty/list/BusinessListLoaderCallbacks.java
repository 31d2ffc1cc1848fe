/*
 * Serves loader 10001 for BusinessListFragment. It creates a DeliciousListTask from the fragment's
 * coordinates and page, and on completion merges the returned Filter's groups into the fragment's
 * list. It reads and writes the fragment's package fields directly, so pageIndex and params must
 * be set before the loader is restarted.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DeliciousListTask;
import com.zalvolor.entities.catalog.Filter;

final class BusinessListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final BusinessListFragment fragment;

	BusinessListLoaderCallbacks(BusinessListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		// Remains null for any id other than 10001.
		Loader loader = null;
		boolean fresh = false;
		switch (id) {
		case 10001:
			if(args != null) {
				fresh = args.getBoolean("fresh");
			}
			// Rebuilt on every load, so "page" is whatever refresh or loadData last set: with page
			// 2 the request carries page=2 and size=10.
			fragment.params.clear();
			fragment.params.put("longitude", String.valueOf(fragment.mLongitude));
			fragment.params.put("latitude", String.valueOf(fragment.mLatitude));
			fragment.params.put("page", String.valueOf(fragment.pageIndex));
			fragment.params.put("size", String.valueOf(fragment.pageSize));
			loader = new DeliciousListTask<>(fragment.getActivity(),2, fragment.params,fresh);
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
		Filter resp = holder != null ? (Filter) holder.data : null;
		switch (l.getId()) {
		case 10001:
			if(resp == null) {
				fragment.showTranslateDialog(fragment.getActivity(), "当前网络不稳定，请稍后再试");
				if (fragment.businessList != null && fragment.businessList.size() == 0)
					fragment.showEmptyView();
				fragment.resetRefreshState();	
				// Undoes the increment from loadData. After a failed refresh it drops to 0, so the
				// next loadData asks for page 1 again.
				fragment.pageIndex--;
				break;
			}
			// Only a DeliciousListTask with fresh set drops earlier rows before appending.
			if(l instanceof DeliciousListTask && ((DeliciousListTask) l).fresh) {
				fragment.businessList.clear();
			}
			if (resp.statusCode != 1) {
				// The "没有更多了" dialog is skipped only when the status is 3 on page 1.
				if (resp.statusCode != 3|| fragment.pageIndex != 1)
					fragment.showTranslateDialog(fragment.getActivity(), "没有更多了");
				if (fragment.businessList != null&& fragment.businessList.size() == 0)
					fragment.showEmptyView();
				fragment.hasMore = (resp.statusCode != 3);
				fragment.updateHasMore(fragment.hasMore);
				fragment.pageIndex--;
				// the loader is kept on this path
				break;
			} else {
				if (resp.groups != null) {
					fragment.businessList.addAll(resp.groups);
				}
				// This branch runs only for status 1, so hasMore is always true here.
				fragment.hasMore = resp.statusCode != 3? true: false;
				fragment.updateHasMore(fragment.hasMore);
				if(fragment.businessList != null) {
					// Comes after updateHasMore, because that call creates the adapter on the
					// first load.
					fragment.businessAdapter.setList(fragment.businessList);
				}
			}
		// The success branch has no break and falls through here, so its loader is destroyed. The
		// failure branches break before this point.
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
