/*
 * Loader callbacks for WeiboFriendActivity that post a user id to the phone-friends endpoint
 * through loader 256. A missing response or a status other than 1 shows a toast and hides the
 * loading indicator; on status 1 the method returns without touching the UI.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class WeiboFriendLoaderCallbacks implements LoaderCallbacks {

    final WeiboFriendActivity activity;

    WeiboFriendLoaderCallbacks(WeiboFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        switch (id) {
            case 256:
                Map<String, String> post = new HashMap<String, String>();
                // Without args the post map stays empty, so no userid is sent.
                if (args != null) {
                    post.put("userid", args.getString("userid"));
                }
                loader = new DataTask<>(activity, ApiUrls.userPhoneFriendsUrl, post, HttpMethod.ANDPOST);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        ResultHolder result = (ResultHolder) object;
        // A null holder and null data share one failure branch.
        Object data = result != null ? result.data : null;
        if (data == null) {
            Toast.makeText(activity.mContext, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            activity.dismissLoading();
            return;
        }
        ResponseBean resultCode = (ResponseBean) data;
        // The server message is preferred, with a fixed fallback text when it is empty.
        if (resultCode.statusCode != 1) {
            Toast.makeText(activity.mContext, TextUtils.isEmpty(resultCode.message) ? "同步失败" : resultCode.message, Toast.LENGTH_SHORT).show();
            activity.dismissLoading();
            return;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
