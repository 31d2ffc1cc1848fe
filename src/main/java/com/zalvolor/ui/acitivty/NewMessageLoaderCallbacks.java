/*
 * Loads news feed messages for NewMessageActivity into that activity's messageList. onCreateLoader
 * builds a DataTask for loader 273 from the activity's request map and an optional fresh flag.
 * onLoadFinished handles a missing response, a failure status and a success. It updates the list,
 * hasMoreData, page and the refresh state, all of which belong to the activity and are shared with
 * it.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

final class NewMessageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final NewMessageActivity activity;

    NewMessageLoaderCallbacks(NewMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only id 273 builds a task; any other id returns null.
     */
    public final Loader onCreateLoader(int id, Bundle args) {
        DataTask localDataTask = null;
        switch (id) {

            case 273:
                // A missing bundle or a missing fresh key both mean not fresh, so the results are
                // appended to the list.
                boolean bool = false;
                if (args != null)
                    bool = args.getBoolean("fresh");
                localDataTask = new DataTask(this.activity.mContext, ApiUrls.getNewsFeedMsgUrl, this.activity.map, bool, this.activity);
                return localDataTask;
        }
        return localDataTask;
    }

    public final void onLoadFinished(Loader loader, Object result) {
        Loader localLoader = (Loader) loader;
        ResultHolder localResultHolder = (ResultHolder) result;
        ResponseBean paramResponse = null;
        if (localResultHolder != null)
            paramResponse = (ResponseBean) localResultHolder.data;
        switch (localLoader.getId()) {
            case 273:
                // A null response leaves the list as it is and shows the error state only when the
                // list is empty. It stops refreshing and returns without destroying the loader.
                if (paramResponse == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    if (this.activity.messageList != null) {
                        if (this.activity.messageList.size() == 0)
                            this.activity.showErrorState();
                    }
                    this.activity.stopRefreshing();
                    return;
                }
                boolean bool = ((DataTask) localLoader).fresh;
                // A fresh load clears the list before the status is checked, so a failed refresh
                // leaves the list empty and shows the error state.
                if (bool) {
                    this.activity.messageList.clear();
                }
                if (paramResponse.statusCode != 1) {
                    // Status 3 on page 1 shows no toast. Status 3 on a later page shows the server
                    // message or a no-more-data text, and other failures show the server message
                    // or a generic failure text.
                    if ((paramResponse.statusCode != 3) || (this.activity.page != 1)) {
                        Toast.makeText(this.activity.mContext,
                                TextUtils.isEmpty(paramResponse.message)
                                        ? paramResponse.statusCode == 3 ? "暂无更多数据" : "获取数据失败"
                                        : paramResponse.message, 0).show();
                    }
                    if (this.activity.messageList != null) {
                        if (this.activity.messageList.size() == 0)
                            this.activity.showErrorState();
                    }
                    // Status 3 sets hasMoreData to false; any other failure sets it to true, so
                    // later loads stay possible.
                    activity.hasMoreData = (paramResponse.statusCode != 3);
                    this.activity.onLoadComplete(((NewMessageActivity) this.activity).hasMoreData);
                    // Any non-success lowers page by one, e.g. 1 becomes 0, and breaks before
                    // destroyLoader.
                    this.activity.page -= 1;
                    break;
                }
                // On success, items are appended and the response's reference to them is cleared;
                // hasMoreData keeps its earlier value.
                if ((paramResponse.items != null)) {
                    this.activity.messageList.addAll(paramResponse.items);
                    paramResponse.items = null;
                }
                this.activity.onLoadComplete(((NewMessageActivity) this.activity).hasMoreData);
                // falls through to release the loader
            default:
                this.activity.getSupportLoaderManager().destroyLoader(localLoader.getId());
                break;
        }
    }

    public final void onLoaderReset(Loader paramLoader) {
    }
}
