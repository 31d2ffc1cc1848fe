/*
 * Loader callbacks for the all-circle dynamics list, paged through the activity's pageNumber.
 * Loader id 273 creates a LifeDynamicListTask from the activity's map and the "fresh" flag in the
 * start bundle. On load, a null result or a status other than 1 rolls pageNumber back by one.
 * Status 1 appends items to dynamicList and passes the response's success flag on as hasMore. Only
 * a status-1 load reaches destroyLoader.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.LifeDynamicListTask;
import com.zalvolor.entities.ResponseBean;

final class LifeDynamicLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final LifeAllCircleDynamicListActivity activity;

    LifeDynamicLoaderCallbacks(LifeAllCircleDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle arg1) {
        Loader loader = null;
        switch (id) {
            case 273:
                // A missing bundle means fresh is false, so results are appended to the current
                // list.
                loader = new LifeDynamicListTask(activity.mContext, activity.map, arg1 != null ? arg1.getBoolean("fresh") : false);
                break;
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Loader temp = loader;
        ResultHolder holder = (ResultHolder) data;
        ResponseBean lifeDynamicList = holder != null ? (ResponseBean) holder.data : null;
        switch (temp.getId()) {
            case 273:
                if (lifeDynamicList == null) {
                    activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    if (activity.dynamicList != null && activity.dynamicList.size() == 0) {
                        activity.showErrorState();
                    }
                    activity.stopRefreshing();
                    // For example, a failed load at pageNumber 3 leaves it at 2.
                    activity.pageNumber = activity.pageNumber - 1;
                    break;
                } else {
                    // When the task has fresh set, the list is cleared before the new items are
                    // appended.
                    if (temp instanceof LifeDynamicListTask && ((LifeDynamicListTask) temp).fresh) {
                        activity.dynamicList.clear();
                    }
                    if (lifeDynamicList.statusCode == 1) {
                        if (lifeDynamicList.items != null) {
                            activity.dynamicList.addAll(lifeDynamicList.items);
                            lifeDynamicList.items = null;
                        }
                        // hasMore comes from the response's success field, not from the number of
                        // items returned.
                        activity.hasMore = lifeDynamicList.success;
                        activity.onLoadComplete(activity.hasMore);
                    } else {
                        // Only status 3 on page 1 stays silent. Status 3 on page 2, or any other
                        // failing status on any page, shows the no-more dialog.
                        if (lifeDynamicList.statusCode != 3 || activity.pageNumber != 1) {
                            activity.showTranslateDialog(activity.mContext, "没有更多了", 1);
                        }
                        if (activity.dynamicList != null && activity.dynamicList.size() == 0) {
                            activity.showErrorState();
                        }
                        // Status 3 sets hasMore to false; any other failing status leaves it true.
                        activity.hasMore = lifeDynamicList.statusCode != 3;
                        activity.onLoadComplete(activity.hasMore);
                        activity.pageNumber = activity.pageNumber - 1;
                        break;
                    }
                }
                // only a successful load falls through and releases the loader
            default:
                activity.getSupportLoaderManager().destroyLoader(temp.getId());
        }
    }

    @Override
    public final void onLoaderReset(Loader arg0) {
    }
}
