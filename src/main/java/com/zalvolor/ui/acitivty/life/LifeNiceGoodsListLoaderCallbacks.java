/*
 * Loads pages of goods into LifeNiceGoodsListActivity's goodsList under loader id 273, built from
 * the activity's request map. Success appends the page, sets hasMore from the response and
 * destroys the loader, so the next request starts a new task. A failure code or a null response
 * rolls pageIndex back by one. A fresh task clears the list once a non-null response arrives.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.BusinessListTask;
import com.zalvolor.entities.ResponseBean;

final class LifeNiceGoodsListLoaderCallbacks implements LoaderCallbacks {
	final LifeNiceGoodsListActivity activity;

	LifeNiceGoodsListLoaderCallbacks(LifeNiceGoodsListActivity activity2) {
		activity = activity2;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
		case 273:
			boolean fresh = args != null ? args.getBoolean("fresh") : false;
			return (Loader) new BusinessListTask(activity.mContext,
					activity.map, fresh);
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onLoadFinished(Loader loader, Object o) {
		Loader<ResultHolder<ResponseBean>> loader2 = loader;
		ResultHolder<ResponseBean> data = (ResultHolder<ResponseBean>) o;
		ResponseBean bean = data != null ? data.data : null;
		switch (loader2.getId()) {
		case 273:
			if (bean != null) {
				// The list is cleared before the status check, so a refresh answered with a
				// failure code empties the list and then reaches the error state below.
				if (loader2 instanceof BusinessListTask && ((BusinessListTask) loader2).fresh) {
					activity.goodsList.clear();
				}
				if (bean.statusCode == 1) {
					if (bean.items != null) {
						activity.goodsList.addAll(bean.items);
						bean.items = null;
					}
					activity.hasMore = bean.success;
					activity.onLoadComplete(activity.hasMore);
					activity.getSupportLoaderManager().destroyLoader(loader2.getId());
				} else {
					// Every failure except status 3 on page 1 shows the same no-more dialog,
					// whatever the code.
					if (bean.statusCode != 3
							|| activity.pageIndex != 1) {
						activity.showTranslateDialog(activity, "没有更多了", 1);
					}
					if (activity.goodsList != null
							&& activity.goodsList.size() == 0) {
						activity.showErrorState();
					}
					// Status 3 ends paging; other failure codes keep hasMore true.
					activity.hasMore = !(bean.statusCode == 3);
					activity.onLoadComplete(activity.hasMore);
					activity.pageIndex -= 1;
				}
			} else {
				activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试",
						1);
				if (activity.goodsList != null
						&& activity.goodsList.size() == 0) {
					activity.showErrorState();
				}
				// A network failure stops the refresh indicator without changing hasMore.
				activity.stopRefreshing();
				activity.pageIndex -= 1;
			}
			break;

		default:
			activity.getSupportLoaderManager().destroyLoader(loader2.getId());
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader loader) {

	}
}
