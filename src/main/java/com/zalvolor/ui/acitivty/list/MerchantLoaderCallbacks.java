/*
 * Loader callbacks shared by both of MerchantListFragment's loaders. Loader 10002 pages merchants
 * from the fragment's map, using MerchantListTask for type 2 and MerchantCategoryLoader for other
 * types. Loader 1 fetches categories into the fragment's categoryList. onLoadFinished writes
 * results straight into the fragment's fields and destroys the loader only on paths that reach the
 * end of the method.
 */
package com.zalvolor.ui.acitivty.list;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.CategoryListTask;
import com.zalvolor.bean.fetch.MerchantCategoryLoader;
import com.zalvolor.bean.fetch.MerchantListTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class MerchantLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final MerchantListFragment fragment;

	MerchantLoaderCallbacks(MerchantListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Loader onCreateLoader(int arg0, Bundle arg1) {
		// Stays null, and is returned as null, for any id other than 10002 or 1.
		DataLoader loader = null;
		switch (arg0) {
		case 10002:
			boolean fresh = false;
			if (arg1 != null) {
				fresh = arg1.getBoolean("fresh");
			}

			if (fragment.type == 2) {
				loader = new MerchantListTask<Object>(fragment.getActivity(),
						fragment.map, fragment.type, fresh);
			} else {
				loader = new MerchantCategoryLoader<Object>(fragment
						.getActivity(), fragment.map, fragment.type, fresh);
			}
			break;
		case 1:
			// The category request always uses parent id "2".
			Map map = new HashMap<String, String>();
			map.put("pid", "2");
			loader = new CategoryListTask<Object>(fragment.getActivity(),
					fragment.categoryList, map);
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
		case 10002:
			// A network failure returns early and rolls back the page that loadData raised, which
			// also skips destroyLoader.
			if (null == data) {
				fragment.showTranslateDialog(fragment.getActivity(),
						"当前网络不稳定，请稍后再试");
				if (fragment.merchants != null
						&& fragment.merchants.size() == 0) {
					fragment.showEmptyView();
				}
				fragment.resetRefreshState();
				fragment.page--;
				return;
			} else {
				// Clearing happens whenever the finished loader was started as fresh, and it runs
				// before the status is checked. So a refresh whose status is not 1 leaves the list
				// empty and shows the empty view.
				if (loader instanceof MerchantListTask) {
					if (((MerchantListTask<?>) loader).refresh) {
						fragment.merchants.clear();
					}
				}
				if (loader instanceof MerchantCategoryLoader) {
					if (((MerchantCategoryLoader<?>) loader).forceRefresh) {
						fragment.merchants.clear();
					}
				}
				// Any status other than 1 rolls the page back. Status 3 ends paging, and its
				// no-more message is skipped on page 1.
				if (data.statusCode != 1) {
					if (data.statusCode != 3 || fragment.page != 1) {
						fragment
								.showTranslateDialog(fragment.getActivity(),
										"没有更多了");
					}
					if (fragment.merchants != null
							&& fragment.merchants.size() == 0) {
						fragment.showEmptyView();
					}
					fragment.hasMore = data.statusCode != 3;
					fragment.updateHasMore(fragment.hasMore);
					fragment.page--;
					return;
				} else {
					if (data.items != null) {
						fragment.merchants.addAll(data.items);
						// Setting items to null after copying means a second delivery of this same
						// response adds nothing.
						data.items = null;
					}
					fragment.hasMore = data.success;
					fragment.updateHasMore(fragment.hasMore);
				}
			}
			break;
		case 1:
			if (data == null) {
				fragment.showTranslateDialog(fragment.getActivity(),
						String.valueOf("当前网络不稳定，请稍后再试"));
				fragment.showEmptyView();
				return;
			} else {
				// The merchant load starts only for status 1 with at least one category. The first
				// entry's "id" is stored in categoryId before refresh reads it.
				if (data.statusCode == 1 && fragment.categoryList != null
						&& fragment.categoryList.size() > 0) {
					fragment.categoryId = (String) ((HashMap) fragment.categoryList
							.get(0)).get("id");
					fragment.refresh();
				} else {
					// Otherwise the grid is bound with paging off, and return skips destroying
					// loader 1.
					fragment.updateHasMore(false);
					return;
				}
			}
			break;

		default:
			break;
		}
		// Reached after a successful merchant load or a category load that called refresh. refresh
		// restarts loader 10002, so in that case only loader 1 is destroyed here.
		if (fragment.getActivity() != null
				&& fragment.getActivity().getSupportLoaderManager() != null)
			fragment.getSupportLoaderManager().destroyLoader(
					loader.getId());

	}

	@Override
	public final void onLoaderReset(Loader arg0) {
	}

}
