/*
 * Drives paged loading of the queue order list for IndentARowNumberActivity through the support
 * LoaderManager. onCreateLoader builds a QueueTask for loader id 273 from the activity's shared
 * request map. onLoadFinished merges the returned NodeBean children into the activity's queueList
 * and updates the dialogs, paging and refresh state. Results that are null or have a position
 * other than 1 decrement the activity's page counter, while a position-1 result leaves it
 * unchanged and falls through to destroy the loader so the next restart fetches again.
 */
package com.zalvolor.ui.acitivty.arownumber;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.QueueTask;
import com.zalvolor.entities.NodeBean;

final class IndentQueueLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final IndentARowNumberActivity activity;

    IndentQueueLoaderCallbacks(IndentARowNumberActivity indentARowNumberActivity) {
        this.activity = indentARowNumberActivity;
    }

    public final Loader onCreateLoader(int id, Bundle bundle) {
        QueueTask queueTask = null;
        boolean z;
        switch(id) {
            // Only id 273 builds a task and any other id yields null. The "fresh" boolean defaults
            // to false when no bundle is passed and is handed to the task, which onLoadFinished
            // later reads back as its fresh flag.
            case 273:
                z = false;
                if(bundle != null) {
                    z = bundle.getBoolean("fresh");
                }

                queueTask = new QueueTask(this.activity, 2222, ApiUrls.queueOrderListUrl, this.activity.map, z);
            // Case 273 has no break and falls into default, which returns the task just built.
            default:

                return queueTask;
        }
    }

    public final void onLoadFinished(Loader loader, Object data) {
        Loader id = loader;
        ResultHolder nodeBeanResult = (ResultHolder)data;
        NodeBean nodeBean = null;
        if(nodeBeanResult != null) {
            nodeBean = (NodeBean)nodeBeanResult.data;
        }

        // The loading indicator is dismissed before any branch, so every outcome, including null
        // data, hides it.
        this.activity.dismissLoading();
        switch(id.getId()) {
            case 273:
                // A null result holder or null data takes this branch: the network error dialog is
                // shown, pull-to-refresh stops and page is stepped back. The loader is not
                // destroyed here.
                if(nodeBean == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "网络错误，请检查网络连接", 1);
                    if(nodeBean != null && nodeBean.children.size() == 0) {
                        this.activity.showEmptyText(null);
                    }

                    this.activity.stopRefreshing();
                    --this.activity.page;
                    this.activity.dismissLoading();
                    break;
                }

                // A fresh load clears the existing rows before new ones are added, so a refresh
                // replaces the list instead of appending to it.
                if((id instanceof QueueTask) && ((QueueTask) id).fresh) {
                    this.activity.queueList.clear();
                }

                // Any position other than 1 is treated as no new rows. The dialog is skipped only
                // for position 3 on page 1. Otherwise an empty queueList gets the never-used
                // message, and a non-empty one gets the no-more message and turns off further
                // paging.
                if(nodeBean.position != 1) {
                    if(nodeBean.position != 3 || this.activity.page != 1) {
                        if( this.activity.queueList == null || this.activity.queueList.size() == 0) {
                            this.activity.showTranslateDialog(this.activity.mContext, "你还没使用过排队神器，落伍了吧!", 1);
                        } else {
                            this.activity.showTranslateDialog(this.activity.mContext, "没有更多信息啦!", 2);
                            this.activity.pullRefreshListView.setHasMoreData(false);
                            nodeBean.state = 3;
                        }
                    }

                    if(nodeBean.children != null && nodeBean.children.size() == 0) {
                        this.activity.showEmptyText(null);
                    }

                    // hasMore stays true for any non-1 position except 3: position 2 keeps paging
                    // on while position 3 turns it off.
                    this.activity.hasMore = nodeBean.position != 3;
                    this.activity.onLoadComplete(this.activity.hasMore);
                    --this.activity.page;
                    this.activity.dismissLoading();
                    break;
                } else {
                    // Position 1 appends the returned children and then falls through to default,
                    // which destroys loader 273.
                    if(nodeBean.children != null) {
                        this.activity.queueList.addAll(nodeBean.children);
                    }

                    this.activity.onLoadComplete(true);
                    this.activity.dismissLoading();
                }
            default:
                this.activity.getSupportLoaderManager().destroyLoader(id.getId());
        }
    }

    public final void onLoaderReset(Loader iLoader) {}
}
