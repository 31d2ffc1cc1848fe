/*
 * Loads pages of merchants for the search result screen into merchantList under loader id 273, as
 * a MerchantCategoryLoader built from the activity's map with a fixed 1 as its third argument.
 * Each result first dismisses the loading indicator. A network failure or a status other than 1
 * rolls pageIndex back by one. Success appends the page, sets hasMore and destroys the loader.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.MerchantCategoryLoader;
import com.zalvolor.entities.ResponseBean;

final class LifeSearchMerchantListLoaderCallbacks implements
		LoaderCallbacks<ResultHolder<ResponseBean>> {

	final LifeSearchMerchantListActivity activity;

	LifeSearchMerchantListLoaderCallbacks(LifeSearchMerchantListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Loader<ResultHolder<ResponseBean>> onCreateLoader(int id,
			Bundle args) {
		switch (id) {
		case 273:
			boolean fresh = args != null ? args.getBoolean("fresh") : false;
			return new MerchantCategoryLoader(activity.mContext,
					activity.map, 1, fresh);
		}

		return null;
	}

	@Override
	public final void onLoadFinished(Loader<ResultHolder<ResponseBean>> loader,
			ResultHolder<ResponseBean> data) {
		ResponseBean bean = data != null ? data.data : null;
		// Dismissing before the id switch means the indicator is dismissed on every result,
		// unknown ids included.
		activity.dismissLoading();
		switch (loader.getId()) {
		case 273:
			if (bean == null) {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试",
						1);
				if (activity.merchantList != null
						&& activity.merchantList.size() == 0) {
					activity.showErrorState();
				}
				activity.stopRefreshing();
				activity.pageIndex -= 1;
				break;
			}

			// forceRefresh clears the list only after a non-null response, so a network failure
			// keeps the current rows.
			if (loader instanceof MerchantCategoryLoader
					&& ((MerchantCategoryLoader) loader).forceRefresh) {
				activity.merchantList.clear();
			}

			if (bean.statusCode != 1) {
				// Status 3 on page 1 stays silent; any other failure shows the no-more dialog.
				if (bean.statusCode != 3
						|| activity.pageIndex != 1) {
					activity.showTranslateDialog(activity.mContext, "没有更多了",
							1);
				}
				if (activity.merchantList != null
						&& activity.merchantList.size() == 0) {
					activity.showErrorState();
				}

				// Only status 3 ends paging; other failure codes keep hasMore true.
				activity.hasMore = !(bean.statusCode == 3);
				activity.onLoadComplete(activity.hasMore);
				activity.pageIndex -= 1;
				break;
			}

			if (bean.items != null) {
				activity.merchantList.addAll(bean.items);
				bean.items = null;
			}
			activity.hasMore = bean.success;
			activity.onLoadComplete(activity.hasMore);
			// Destroying the loader makes the next request with id 273 create a new loader from
			// the current map.
			activity.getSupportLoaderManager().destroyLoader(loader.getId());
			break;

		default:
			activity.getSupportLoaderManager().destroyLoader(loader.getId());
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader<ResultHolder<ResponseBean>> loader) {
	}
}
