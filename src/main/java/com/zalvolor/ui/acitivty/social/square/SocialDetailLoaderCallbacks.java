/*
 * Drives the two loaders of SocialDetailActivity. Loader 273 pages the topic list from
 * topicListByConditionsUrl using the activity's query map, and loader 1 posts a join request for
 * the current group. onLoadFinished first dismisses the loading indicator, then handles a join
 * result with toasts and header button changes. List loads and successful joins then go on to
 * merge the response into activity.topicList and update page and hasMore. The page counter is
 * stepped back on each null or non-success list result, so the next request asks for the same page
 * again.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SocialHotItemBean;
import com.zalvolor.ui.acitivty.WriteTopicActivity;

import java.util.HashMap;
import java.util.Map;

final class SocialDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SocialDetailActivity activity;

    SocialDetailLoaderCallbacks(SocialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // Any id other than 273 or 1 yields null.
        DataTask dataTask = null;
        switch (id) {
            case 273:
                // The optional boolean "fresh" becomes the DataTask refresh flag; without args it
                // is false. onLoadFinished clears the list when the loader's fresh field is set.
                boolean refresh = false;
                if (args != null) {
                    refresh = args.getBoolean("fresh");
                }
                dataTask = new DataTask<>(activity.mContext, ApiUrls.topicListByConditionsUrl, activity.map, refresh, activity);
                break;
            case 1:
                Map<String, String> m = new HashMap<>();
                // The join request sends the current user id and activity.groupId, posted with
                // HttpMethod.ANDPOST.
                m.put("userid", UserSession.getUserId());
                m.put("groupid", activity.groupId);
                dataTask = new DataTask<>(activity, ApiUrls.joinMemberUrl, m, HttpMethod.ANDPOST);
                break;
        }
        return dataTask;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        ResultHolder holder = (ResultHolder) result;
        // A null holder and null holder data both leave responseData null, which counts as a
        // network failure below.
        ResponseBean responseData = holder != null ? (ResponseBean) holder.data : null;
        activity.dismissLoading();
        switch (loader.getId()) {
            case 1:
                if (responseData == null) {
                    Toast.makeText(activity.mContext, "加入圈子失败，请检查网络", 0).show();
                    return;
                } else if (responseData.statusCode == 1) {
                    Toast.makeText(activity.mContext, "加入成功", 0).show();
                    if (activity.topicList != null && activity.topicList.size() > 0) {
                        ((SocialHotItemBean) activity.topicList.get(0)).setSortOrder(1);
                    }
                    activity.resetGroupButton();
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE: the join button is hidden
                    // and the publish button is shown.
                    activity.headerView.findViewById(R.id.bt_jion_so).setVisibility(8);
                    activity.headerView.findViewById(R.id.bt_publish_topic).setVisibility(0);
                    // JoinDialogClickListener sets this flag. Clearing it here means only a join
                    // started from that dialog opens WriteTopicActivity, and only once.
                    if (activity.initialized) {
                        activity.initialized = false;
                        IntentHelper.startActivityWithParams(activity, WriteTopicActivity.class, new String[]{"GroupId", activity.groupId});
                    }
                    // A successful join also runs through the list handling below.
                    break;
                } else {
                    Toast.makeText(activity.mContext, TextUtils.isEmpty(responseData.message) ? "加入失败" : responseData.message, 0).show();
                    return;
                }
            case 273:
                break;
            default:
                return;
        }
        // Failure path: a dialog is shown, the error state appears only if nothing is listed yet,
        // and page drops by one. For example, a failed load at page 3 leaves page at 2.
        if (responseData == null) {
            activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
            if (activity.topicList.size() == 0) {
                activity.showErrorState();
            }
            SocialDetailActivity socialDetailActivity = activity;
            socialDetailActivity.page--;
        } else {
            // The list is cleared only after a non-null response arrives, so a failed refresh
            // keeps the old topics.
            if (loader instanceof DataTask && ((DataTask) loader).fresh) {
                activity.topicList.clear();
            }
            // For type 1 the header is rebuilt from each non-null response, whatever its status,
            // including later pages.
            if (activity.type == 1) {
                activity.initHeaderView(responseData.data);
            }
            if (responseData.statusCode != 1) {
                // Status 3 on page 1 stays silent. Otherwise status 3 shows the server message or
                // a no-more default, and other codes show the server message or a fetch-failed
                // default.
                if (!(responseData.statusCode == 3 && activity.page == 1)) {
                    Toast.makeText(activity.mContext, TextUtils.isEmpty(responseData.message) ? responseData.statusCode == 3 ? "暂无更多" : "获取数据失败" : responseData.message, 0).show();
                }
                if (activity.topicList.size() == 0) {
                    activity.showErrorState();
                }
                // Only status 3 turns paging off. For example, status 2 leaves hasMore true, so
                // another page can be requested.
                activity.hasMore = responseData.statusCode != 3;
                activity.onLoadComplete(activity.hasMore);
                SocialDetailActivity socialDetailActivity2 = activity;
                socialDetailActivity2.page--;
            } else {
                // Items are appended to what is already listed (the refresh branch may have
                // cleared it first). hasMore keeps its current value on success.
                if (responseData.items != null) {
                    activity.topicList.addAll(responseData.items);
                    responseData.items = null;
                }
                activity.onLoadComplete(activity.hasMore);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
