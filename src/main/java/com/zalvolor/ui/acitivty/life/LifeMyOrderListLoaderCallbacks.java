/*
 * Loads pages of the user's orders into LifeMyOrderListActivity's items list under loader id 273,
 * built from the activity's request map. A successful page is appended, hasMore is taken from the
 * response's success flag and the loader is destroyed. A failed page rolls currentPage back by
 * one. A failure code shows no message and no error state; only a null response does.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.OrderListTask;
import com.zalvolor.entities.ResponseBean;

final class LifeMyOrderListLoaderCallbacks implements LoaderCallbacks {
	final LifeMyOrderListActivity activity;

	LifeMyOrderListLoaderCallbacks(LifeMyOrderListActivity activity2) {
		activity = activity2;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
		case 273:
			// Without a bundle or the key the load appends rather than refreshes.
			boolean fresh = args != null ? args.getBoolean("fresh") : false;
			return (Loader) new OrderListTask(activity.mContext, activity.map,
					fresh);
		default:
			break;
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
				// When the task has fresh set, the list is cleared before this result is
				// applied.
				if (loader2 instanceof OrderListTask && ((OrderListTask) loader2).fresh) {
					activity.items.clear();
				}
				if (bean.statusCode == 1) {
					if (bean.items != null) {
						activity.items.addAll(bean.items);
						bean.items = null;
					}
					activity.hasMore = bean.success;
					activity.onLoadComplete(activity.hasMore);
					activity.getSupportLoaderManager().destroyLoader(loader2.getId());
				} else {
					// Status 3 ends paging; any other failure code keeps hasMore true.
					activity.hasMore = !(bean.statusCode == 3);
					activity.onLoadComplete(activity.hasMore);
					activity.currentPage -= 1;
				}
			} else {
				activity.showTranslateDialog(activity.mContext,
						"当前网络不稳定，请稍后再试", 1);
				if (activity.items != null && activity.items.size() == 0) {
					activity.showErrorState();
				}
				// On a network failure stopRefreshing is called instead of onLoadComplete, and
				// hasMore keeps its old value.
				activity.stopRefreshing();
				activity.currentPage -= 1;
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
