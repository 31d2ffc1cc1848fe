/*
 * Loader callbacks that save who may see the user's news feed: loader 256 sends the session user
 * id and the "auth" value from its args to the server. The finish callback, on status 1, stores
 * that value as the current user's visitor scope and persists the user. authType carries the value
 * from loader creation to the finish callback and starts as "all". Any other status shows the
 * server message or a fallback toast.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class PrivacySettingLoaderCallback implements LoaderManager.LoaderCallbacks {

  final SettingPrivacyActivity activity;
  String authType = "all";

  PrivacySettingLoaderCallback(SettingPrivacyActivity act) {
    activity = act;
  }

  @Override
  public Loader onCreateLoader(int loaderId, Bundle args) {
    DataLoader<ResponseBean> loader = null;
    Map<String, String> params = new HashMap<String, String>();
    if (!params.isEmpty()) {
      params.clear();
    }
    switch (loaderId) {
      case 256: {
        // Requires non-null args; a null Bundle throws here.
        authType = args.getString("auth");
        params.put("userid", UserSession.getUserId());
        params.put("power", authType);
        loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.editNewsFeedPowerUrl, params);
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
    // A null result dismisses the loading indicator, destroys the loader and returns at once.
    if (result == null) {
       activity.dismissLoading();
       activity.getSupportLoaderManager().destroyLoader(currentLoader.getId());
       return;
    } else {
      activity.dismissLoading();
      switch (currentLoader.getId()) {
        case 256: {
          if (result == null || result.statusCode != 1) {
            // With no server message, status 3 shows the "no more" text and any other status shows
            // the failure text.
            Toast.makeText(activity.mContext, TextUtils.isEmpty(result.message) ? (result.statusCode == 3 ? "暂无更多动态信息":"权限设置失败") : result.message, Toast.LENGTH_SHORT).show();
          } else {
             GoGoApp.getInstance().getCurrentUser().setVisitorScope(authType);
             GoGoApp.getInstance().saveCurrentUser();
          }
          break;
        }
      }
      // Destroying the loader lets the next initLoader with id 256 build a new request with new
      // args instead of reusing this finished one.
      activity.getSupportLoaderManager().destroyLoader(currentLoader.getId());
    }
  }

  @Override
  public void onLoaderReset(Loader arg0) {

  }

}
