/*
 * Fetches the user's friends with a GET through loader 273 and rebuilds the activity's userList
 * from the JSON reply. onLoadFinished first hides the loading indicator and then handles three
 * cases: no response, a failure status, or success. On success it clears the list and turns each
 * entry of the data array into a UserBean; if nothing was added, it shows the error state. Only
 * the success path falls through to destroyLoader.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OnlineFriendsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final OnlineFriendsListActivity<?> activity;

    OnlineFriendsLoaderCallbacks(OnlineFriendsListActivity activity) {
        this.activity = activity;
    }

    public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
        DataTask localDataTask = null;
        switch (paramInt) {

            case 273:
                // Only id 273 builds a task, and its query parameters come from the activity's
                // map.
                localDataTask = new DataTask(this.activity.mContext, ApiUrls.getUserFriendsUrl, this.activity.map, HttpMethod.Get);
                return localDataTask;
        }
        return localDataTask;
    }

    public final void onLoadFinished(Loader loader, Object result) {
        Loader localLoader = (Loader) loader;
        ResultHolder localResultHolder = (ResultHolder) result;
        ResponseBean localResponse = null;
        if (localResultHolder != null)
            localResponse = (ResponseBean) localResultHolder.data;

        // The indicator is hidden before the id switch, so it closes for every result, including a
        // null one.
        this.activity.dismissLoading();
        switch (localLoader.getId()) {
            case 273:
                // A null response keeps the current list, shows the error state only if that list
                // is empty, stops refreshing and returns.
                if (localResponse == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "服务器请求失败", 1);
                    if (this.activity.userList != null) {
                        if (this.activity.userList.size() == 0)
                            this.activity.showErrorState();
                    }
                    this.activity.stopRefreshing();
                    return;
                }

                // The list is cleared only after the status check, so a failed status keeps it.
                if (localResponse.statusCode != 1) {
                    // Status 3 shows no toast; other failures show the server message or a
                    // default. Every failure stops refreshing and loading, then returns before
                    // destroyLoader.
                    this.activity.stopRefreshing();
                    this.activity.onLoadComplete(((OnlineFriendsListActivity) this.activity).hasMoreData);
                    if (localResponse.statusCode != 3) {
                        Toast.makeText(this.activity.mContext,
                                TextUtils.isEmpty(localResponse.message)
                                        ? localResponse.statusCode == 3 ? "没有更多了" : "没有更多了"
                                        : localResponse.message, 0).show();
                    }
                    return;
                }
                this.activity.userList.clear();
                try {
                    // The response's resultCode string is parsed as a JSON object whose data array
                    // holds the friends; a missing or empty array adds nothing, so the list stays
                    // empty.
                    JSONArray localJSONArray = new JSONObject(localResponse.resultCode).optJSONArray("data");
                    if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
                        for (int i = 0; i < localJSONArray.length(); i++) {
                            // Keys that are absent get optString's default, and the entry is still
                            // added instead of failing.
                            JSONObject localJSONObject = localJSONArray.optJSONObject(i);
                            UserBean localUserBean = new UserBean();
                            localUserBean.setUserId(localJSONObject.optString("id"));
                            localUserBean.setName(localJSONObject.optString("username"));
                            localUserBean.setNickname(localJSONObject.optString("nickname"));
                            localUserBean.setAvatarUrl(localJSONObject.optString("headimg"));
                            localUserBean.setPhone(localJSONObject.optString("mobile"));
                            this.activity.userList.add(localUserBean);
                        }
                    }
                } catch (JSONException localJSONException) {
                    // A parse error is only logged. Entries added before it stay in the list, and
                    // the method goes on to the empty check and onLoadComplete.
                    localJSONException.printStackTrace();
                }
                // An empty list after parsing, including after a failed parse, shows the error
                // state.
                if (this.activity.userList != null) {
                    if (this.activity.userList.size() == 0) {
                        this.activity.showErrorState();
                    }
                }

                // hasMoreData is passed through unchanged, because this callback never sets it.
                this.activity.onLoadComplete(((OnlineFriendsListActivity) this.activity).hasMoreData);
                // falls through to release the loader
            default:
                this.activity.getSupportLoaderManager().destroyLoader(localLoader.getId());
                break;
        }
    }

    public final void onLoaderReset(Loader paramLoader) {
    }
}
