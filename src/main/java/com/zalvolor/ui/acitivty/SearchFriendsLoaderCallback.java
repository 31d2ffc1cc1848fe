/*
 * Loader callbacks for the friend-search screen. Loader 256 fetches recommended users and passes
 * the reply's result code to the activity's static display method. Loader 273 fetches a page of
 * keyword search results through FriendListTask, using the activity's query map. Its results are
 * merged into the activity's userList, and paging state (page, hasMoreData) lives on the activity;
 * each failure path of 273 moves page back by one so that a retry asks for the same page.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.FriendListTask;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.list.FriendListType;

final class SearchFriendsLoaderCallback implements LoaderManager.LoaderCallbacks {

  final SearchFriendsListActivity activity;
  
  SearchFriendsLoaderCallback(SearchFriendsListActivity act) {
    activity = act;
  }

  @Override
  public Loader onCreateLoader(int loaderId, Bundle args) {
    DataLoader<ResponseBean> loader = null;
    switch (loaderId) {
      case 256: {
        loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.recommendUserUrl, null);
        break;
      }
      case 273: {
        // Missing args or a missing "fresh" key mean an appending load.
        boolean fresh = args != null ? args.getBoolean("fresh") : false;
        loader = new FriendListTask<ResponseBean>(activity.mContext, activity.map,
            fresh, FriendListType.keySearchFriends);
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
    activity.dismissLoading();
    switch (currentLoader.getId()) {
      case 256: {
        if (result != null && result.statusCode == 1) {
          // The result code is passed, not the item list.
          SearchFriendsListActivity.showRecommendUsers(activity, result.resultCode);
        }
        activity.hideLoadingView();
        break;
      }
      case 273: {
        if (result == null) {
          activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
          if (activity.userList != null && activity.userList.size() == 0) {
            activity.showErrorState();
          }
          activity.stopRefreshing();
          activity.page--;
          // This early return skips destroyLoader, so loader 273 stays registered.
          return;
        } else {

          // A task flagged fresh replaces the list instead of appending to it.
          if (currentLoader instanceof FriendListTask && ((FriendListTask) currentLoader).fresh) {
            activity.userList.clear();
          }
          if (result.statusCode == 1) {
            if (result.items != null) {
              activity.userList.addAll(result.items);
              // Dropping the list from the result keeps only the copy held in userList.
              result.items = null;
            }
            // hasMoreData is left as the activity already holds it on success.
            activity.onLoadComplete(activity.hasMoreData);
          } else {
            // The toast is suppressed only for status 3 on page 1: an empty first page shows no
            // toast, while status 3 on page 2 shows "暂无更多每日信息" unless the server sent a message.
            if (result.statusCode != 3 || activity.page != 1) {
              Toast.makeText(activity.mContext, TextUtils.isEmpty(result.message)
                ? (result.statusCode == 3 ? "暂无更多每日信息" : "获取数据失败") : result.message,
                Toast.LENGTH_SHORT).show();
            }
            if (activity.userList != null && activity.userList.size() == 0) {
              activity.showErrorState();
            }
            // Status 3 marks the end of data; any other failure code leaves loading more allowed.
            activity.hasMoreData = result.statusCode != 3;
            activity.onLoadComplete(activity.hasMoreData);
            activity.page--;
            return;
          }
        }
        break;
      }
    }
    activity.getSupportLoaderManager().destroyLoader(currentLoader.getId());
  }

  @Override
  public void onLoaderReset(Loader arg0) {
  }

}
