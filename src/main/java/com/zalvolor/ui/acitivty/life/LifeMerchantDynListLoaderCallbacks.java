/*
 * Loads pages of merchant dynamics into LifeMerchantDynListActivity's items list under loader id
 * 273, built from the activity's request map. onLoadFinished appends a successful page, sets
 * hasMore, calls onLoadComplete and destroys the loader. On a failure code or a null response it
 * rolls currentPage back by one. A fresh task clears the list before its page is applied.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.LifeDynamicPageTask;
import com.zalvolor.entities.ResponseBean;

final class LifeMerchantDynListLoaderCallbacks implements LoaderCallbacks {
	final LifeMerchantDynListActivity activity;

	LifeMerchantDynListLoaderCallbacks(LifeMerchantDynListActivity activity2) {
		activity = activity2;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
		case 273:
			// A missing bundle or missing key means an append load, not a refresh.
			boolean fresh = args != null ? args.getBoolean("fresh") : false;
			return (Loader) new LifeDynamicPageTask(activity.mContext,
					activity.map, fresh);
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
				if (loader2 instanceof LifeDynamicPageTask) {
					// Clearing waits for a non-null response, so a refresh that fails on the
					// network keeps the old rows.
					if (((LifeDynamicPageTask) loader2).fresh) {
						activity.items.clear();
					}
				}
				if (bean.statusCode == 1) {
					if (bean.items != null) {
						activity.items.addAll(bean.items);
						// The bean's reference to the page is dropped once its rows are copied
						// into the activity's list.
						bean.items = null;
					}
					activity.hasMore = bean.success;
					activity.onLoadComplete(activity.hasMore);
					// Destroying the loader after success makes the next request with this id
					// create a new task from the current map.
					activity.getSupportLoaderManager().destroyLoader(loader2.getId());
				} else {
					String message;
					// Status 3 on page 1 shows no toast; status 3 on a later page shows the server
					// message or the no-more text, and other codes show the message or a generic
					// failure text.
					if (bean.statusCode != 3
							|| activity.currentPage != 1) {
						if (TextUtils.isEmpty(bean.message)) {
							message = "获取数据失败";
							if (bean.statusCode == 3)
								message = "暂无更多";
						} else {
							message = bean.message;
						}
						Toast.makeText(activity.mContext, message,
								Toast.LENGTH_SHORT).show();
					}
					if (activity.items != null && activity.items.size() == 0) {
						activity.showErrorState();
					}
					// Only status 3 ends paging; any other failure code leaves hasMore true so
					// another load can be tried.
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
				activity.onLoadComplete(activity.hasMore);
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
