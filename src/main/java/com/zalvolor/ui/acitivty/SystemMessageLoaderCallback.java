/*
 * Loader callbacks for the system message list, serving two loaders. Loader 273 pages messages
 * through MessageListTask with the activity's map and type. Loader 1 sends an "agree" action for a
 * message sender at a list position, as AgreeDialogClickListener starts it, and the position field
 * carries that index from creation to the finish callback, where status 1 marks the message read.
 * Both loaders use the activity's map, so loader 1 overwrites any query parameters the list loader
 * left there.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.MessageListTask;
import com.zalvolor.entities.ResponseBean;

final class SystemMessageLoaderCallback implements LoaderManager.LoaderCallbacks {
  
  int position = 0;

  final SystemMessageActivity<?> activity;
  
  SystemMessageLoaderCallback(SystemMessageActivity act) {
    activity = act;
  }

  @Override
  public Loader onCreateLoader(int loaderId, Bundle args) {
    DataLoader<ResponseBean> loader = null;
    switch (loaderId) {
      case 273: {
        // Missing args or a missing "fresh" key mean an appending load.
        boolean fresh = args != null ? args.getBoolean("fresh") : false;
        loader = new MessageListTask<ResponseBean>(activity.mContext, activity.map, fresh, activity.type);
        break;
      }
      case 1: {
        // The map is shared with the list loader and is emptied so only the three agree parameters
        // are sent.
        if (!activity.map.isEmpty()) {
          activity.map.clear();
        }
        activity.map.put("userid", args.getString("userid"));
        activity.map.put("myuserid", args.getString("myuserid"));
        activity.map.put("type", "agree");
        // Read with the same "postion" key that AgreeDialogClickListener writes.
        position = args.getInt("postion");
        loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.optionFriendUrl, activity.map);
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
    Bundle params = resultHolder !=null ? resultHolder.args : null;
    // A null result from either loader shows the dialog and the error state, and the loader is not
    // destroyed on this path.
    if (result == null) {
      activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
      activity.showErrorState();
    } else {
      switch (currentLoader.getId()) {
        case 1: {
          if (result.statusCode == 1) {
            // position indexes messages directly, so the list must still hold the same entries it
            // had when the dialog opened.
            activity.messages.get(position).read = true;
            activity.adapter.notifyDataSetChanged();
          } else {
            Toast.makeText(activity.mContext, TextUtils.isEmpty(result.message) ? ResourceUtil.getString(R.string.net_error) : result.message, Toast.LENGTH_SHORT).show();
          }
          break;
        }
        case 273: {
          if (result == null) {
            if (activity.messages != null && activity.messages.size() == 0) {
              activity.showErrorState();
            }
            activity.stopRefreshing();
            return;
          } else {
            // A task flagged fresh replaces the list instead of appending to it.
            if (currentLoader instanceof MessageListTask && ((MessageListTask) currentLoader).fresh) {
              activity.messages.clear();
            }
            if (result.statusCode == 1) {
              // this message type has no further pages
              if (activity.type == 32) {
                activity.hasMoreData = false;
              }
              if (result.items != null) {
                activity.messages.addAll(result.items);
                result.items = null;
              }
              activity.onLoadComplete(activity.hasMoreData);
            } else {
              // With status 3 on page 1 no toast appears; with status 3 on a later page "暂无更多数据"
              // shows unless the server sent a message.
              if (result.statusCode != 3 || activity.page != 1) {
                Toast.makeText(activity.mContext, TextUtils.isEmpty(result.message) 
                  ? (result.statusCode == 3 ? "暂无更多数据" : "获取数据失败") : result.message, Toast.LENGTH_SHORT).show();
              }
              if (activity.messages != null && activity.messages.size() == 0) {
                activity.showErrorState();
              }
              // Status 3 marks the end of data; any other failure code leaves loading more
              // allowed.
              activity.hasMoreData = result.statusCode != 3;
              activity.onLoadComplete(activity.hasMoreData);
              // Moves the page back so that a retry asks for the same page; this return also skips
              // destroyLoader.
              activity.page--;
              return;
            }
          }
          break;
        }
      }
      // Reached after loader 1 with either status and after a successful list load.
      activity.getSupportLoaderManager().destroyLoader(currentLoader.getId());
    }
  }

  @Override
  public void onLoaderReset(Loader arg0) {
  }

}
