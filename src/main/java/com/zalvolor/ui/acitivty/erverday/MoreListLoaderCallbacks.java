/*
 * Loader callbacks for the more-list screen, handling only id 273, which loads one page from
 * moreListUrl using the activity's map and the fresh flag from the bundle. Results are handled as
 * on the daily list. A null result shows a network toast, shows the error state when the list is
 * empty, and steps page back by one. A status other than 1 ends paging, and status 1 appends the
 * page's items. Each successful page also sets the screen title from nextCursor.
 */
package com.zalvolor.ui.acitivty.erverday;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.EveryDayListTask;
import com.zalvolor.entities.ResponseBean;

final class MoreListLoaderCallbacks implements
		LoaderManager.LoaderCallbacks<Object> {

	final EveryDayMoreListActivity activity;

	MoreListLoaderCallbacks(EveryDayMoreListActivity paramEveryDayMoreListActivity) {

		this.activity = paramEveryDayMoreListActivity;
	}

	@Override
	public final Loader<Object> onCreateLoader(int paramInt, Bundle paramBundle) {

		// Any id other than 273 leaves this null, so null is returned.
		Object localEveryDayListTask = null;
		switch (paramInt) {

		case 273:
			boolean bool = false;
			if (paramBundle != null)
				bool = paramBundle.getBoolean("fresh");
			localEveryDayListTask = new EveryDayListTask(this.activity.mContext,
					ApiUrls.moreListUrl, this.activity.map, bool, (byte) 0);
			break;
		}
		return ((Loader) (localEveryDayListTask));
	}

	@Override
	public final void onLoadFinished(Loader<Object> paramLoader, Object paramObject) {

		ResultHolder localResultHolder = (ResultHolder) paramObject;
		ResponseBean localObject = (ResponseBean) (localResultHolder != null ? localResultHolder.data
				: null);
		switch (paramLoader.getId()) {

		case 273:
			if (localObject == null) {
				activity.showTranslateDialog(activity, "当前网络不稳定，请稍后再试",
						Toast.LENGTH_LONG);
				if ((activity.itemListBean != null) && (activity.itemListBean.getItems().size() == 0)) {
					activity.showErrorState();
				}
				activity.stopRefreshing();
				EveryDayMoreListActivity localEveryDayListActivity = activity;
				localEveryDayListActivity.page = (-1 + localEveryDayListActivity.page);
			} else {
				// Old items are cleared only when a refresh response has arrived, so a failed
				// refresh keeps the list.
				if ((paramLoader instanceof EveryDayListTask)
						&& (((EveryDayListTask) paramLoader).refresh)) {
					activity.itemListBean.getItems().clear();
				}

				if (localObject.statusCode != 1) {
					// As on the daily list, status 3 on page 1 is silent and sets hasMoreData to
					// false. Any other non-1 status shows the no-more toast; status 2, for
					// example, shows it and keeps hasMoreData true.
					if ((((ResponseBean) localObject).statusCode != 3)
							|| (activity.page != 1)) {
						Toast.makeText(activity.mContext, "没有更多了", 2000).show();
					}
					if ((activity.itemListBean != null)
							&& (activity.itemListBean.getItems().size() == 0)) {
						activity.showErrorState();
					}
					activity.hasMoreData = ((ResponseBean) localObject).statusCode != 3;
					activity.onLoadComplete(activity.hasMoreData);
					EveryDayMoreListActivity localEveryDayListActivity = activity;
					localEveryDayListActivity.page = (-1 + localEveryDayListActivity.page);
				} else {
					Log.v("title", "responseBean.moreListTitle == "
							+ ((ResponseBean) localObject).nextCursor);
					// 加载更多/更新时，更新标题
					if (localObject.nextCursor == null
							|| localObject.nextCursor.isEmpty()) {
						activity.updateTitle();
					} else {
						activity.titleView.setText(((ResponseBean) localObject).nextCursor);
					}
					if (((ResponseBean) localObject).items != null) {
						// Items are appended to the existing list, and the bean's list is set to
						// null after copying.
						activity.itemListBean.getItems().addAll(((ResponseBean) localObject).items);
						((ResponseBean) localObject).items = null;
					}
					activity.onLoadComplete(activity.hasMoreData);
				}
			}
			break;
		}
	}

	@Override
	public final void onLoaderReset(Loader<Object> paramLoader) {

	}
}
