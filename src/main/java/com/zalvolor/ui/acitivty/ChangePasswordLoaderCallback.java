/*
 * Loader callbacks for a password change: loader 1 posts the account phone and the new password to
 * the edit-password endpoint, and the finish callback reports the outcome. On status 1 it
 * broadcasts the credentials to receivers inside this app, returns RESULT_OK and finishes the
 * activity. Any other status shows the server message or a fallback toast, and a missing result
 * shows the network dialog.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class ChangePasswordLoaderCallback implements LoaderManager.LoaderCallbacks {

  final RestPassWordActivity activity;
  
  ChangePasswordLoaderCallback(RestPassWordActivity act) {
    activity = act;
  }

  @Override
  public Loader onCreateLoader(int loaderId, Bundle args) {
    DataLoader<ResponseBean> loader = null;
    // Any loader id other than 1 yields a null loader.
    switch (loaderId) {
      case 1: {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user", activity.phone);
        final String password = activity.passwordEdit.getText().toString();
        map.put("newpwd", password);
        loader = new DataTask<ResponseBean>(activity, ApiUrls.editPwdUrl, map, HttpMethod.ANDPOST);
        break;
      }
    }
    return loader;
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    ResultHolder resultHolder = (ResultHolder) data;
    ResponseBean result = null;
    // A null holder and a holder with null data both count as a network failure below.
    result = resultHolder != null ? (ResponseBean) resultHolder.data : null;
    Bundle params = resultHolder !=null ? resultHolder.args : null;
    // Dismissed before branching, so the indicator is hidden whatever the outcome.
    activity.dismissLoading();
    if (result == null) {
      activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
    } else {
      if (result.statusCode == 1) {
        Toast.makeText(activity.mContext, "修改成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("com.zalvolor.register_scu");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("username", activity.phone);
        intent.putExtra("password", activity.passwordEdit.getText().toString());
        activity.sendBroadcast(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
      } else {
        Toast.makeText(activity.mContext, TextUtils.isEmpty(result.message) ? "修改失败" : result.message, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onLoaderReset(Loader arg0) {

  }

}
