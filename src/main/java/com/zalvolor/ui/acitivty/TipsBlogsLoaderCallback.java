/*
 * Loader callbacks for a paged blog list. Loader 273 builds an EveryDayListTask against one of two
 * URLs chosen by the activity's type (1 selects the daily list, any other value the tag list) with
 * the activity's map. The finish callback fills the activity's itemList, clearing it first when
 * the task is a refresh, and takes hasMoreData from the response's success flag. The null-result
 * and error branches break out of the switch; status 1 falls through into the default block.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.EveryDayListTask;
import com.zalvolor.entities.ResponseBean;

final class TipsBlogsLoaderCallback implements LoaderManager.LoaderCallbacks {

  final TipsBlogsListActivity activity;
  
  TipsBlogsLoaderCallback(TipsBlogsListActivity act) {
    activity = act;
  }

  @Override
  public Loader onCreateLoader(int loaderId, Bundle args) {
    // Any loader id other than 273 yields a null loader.
    EveryDayListTask<ResponseBean> loader = null;
    switch (loaderId) {
      case 273: {
        boolean fresh = args != null ? args.getBoolean("fresh") : false;
        loader = new EveryDayListTask<ResponseBean>(activity.mContext, activity.type == 1 ? ApiUrls.blogDailyListUrl : ApiUrls.tagBlogListUrl, activity.map,
            fresh);
        break;
      }
    }
    return loader;
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    Loader currentLoader = loader;
    ResultHolder resultHolder = (ResultHolder) data;
    ResponseBean result = null;
    result = resultHolder != null ? (ResponseBean) resultHolder.data : null;
    switch (currentLoader.getId()) {
      case 273: {
        if (result == null) {
          activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
          if (activity.itemList != null && activity.itemList.getItems().size() == 0) {
            activity.showErrorState();
          }
          activity.stopRefreshing();
          // Unlike the error branch, page is not moved back here, and the loader stays registered.
          break;
        } else {
          if (currentLoader instanceof EveryDayListTask) {
            if (((EveryDayListTask) currentLoader).refresh) {
              activity.itemList.getItems().clear();
            }
          }
          if (result.statusCode == 1) {
            // onLoadComplete runs here before the items are appended, and runs again in the
            // default block after them.
            activity.hasMoreData = result.success;
            activity.onLoadComplete(activity.hasMoreData);
          } else {
            // With status 3 on page 1 no toast appears; on later pages "暂无更多" shows unless the
            // server sent a message.
            if (result.statusCode != 3 || activity.page != 1) {
              Toast.makeText(activity.mContext, TextUtils.isEmpty(result.message) 
                ? (result.statusCode == 3 ? "暂无更多" : "获取数据失败") : result.message, Toast.LENGTH_SHORT).show();
            }
            if (activity.itemList != null && activity.itemList.getItems().size() == 0) {
              activity.showErrorState();
            }
            activity.hasMoreData = result.success;
            activity.onLoadComplete(activity.hasMoreData);
            // Moves the page back so that a retry asks for the same page.
            activity.page--;
            break;
          }
        }
      }
      // a successful list load continues here to append its items
      default: {
        if (result.items != null) {
          activity.itemList.getItems().addAll(result.items);
          result.items = null;
        }
        
        activity.hasMoreData = result.success;
        activity.onLoadComplete(activity.hasMoreData);
        // Destroying the loader makes the next initLoader with id 273 build a task with fresh
        // args.
        activity.getSupportLoaderManager().destroyLoader(currentLoader.getId());
      }
    }
  }

  @Override
  public void onLoaderReset(Loader arg0) {

  }

}
