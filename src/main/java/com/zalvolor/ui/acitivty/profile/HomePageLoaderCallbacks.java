/*
 * Creates and handles the home page's background loads, each chosen by loader id: 1 checks for new
 * messages, 2 likes a feed item, 256 loads the viewed user's info and 273 loads a page of the
 * feed. onLoadFinished unwraps the ResultHolder into a ResponseBean, dismisses loading and acts on
 * the activity's shared state: dynamicItems, page, hasMore and titleView. Paths that reach the end
 * of onLoadFinished destroy the loader, so a later restart starts from a new request.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.DynamicListTask;
import com.zalvolor.bean.fetch.DynamicType;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.SysncFriend;

import java.util.HashMap;
import java.util.Map;

final class HomePageLoaderCallbacks implements LoaderCallbacks {
    HomePageLoaderCallbacks(PersonHomePageActivity personHomePageActivity) {
        this.activity = personHomePageActivity;
    }

    final PersonHomePageActivity activity;
    /**
     * Set from the args' "flag" parcelable each time a loader is created with a non-null Bundle.
     */
    SysncFriend friend;

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        DataLoader dataTask;
        if (bundle != null) {
            this.friend = (SysncFriend) bundle.getParcelable("flag");
        }
        Map hashMap = new HashMap();
        if (!hashMap.isEmpty()) {
            hashMap.clear();
        }
        switch (i) {
            case 1:
                hashMap.put("userid", UserSession.getUserId());
                dataTask = new DataTask(this.activity.mContext, ApiUrls.getNewMessageUrl, hashMap);
                break;
            case 2:
                // Loader 2 needs args holding "blogId"; HomePageHandler supplies it from
                // DynamicListAdapter.selectedItemId.
                hashMap.put("newsfeedid", bundle.getString("blogId"));
                System.out.println(bundle.getString("blogId"));
                hashMap.put("userid", UserSession.getUserId());
                dataTask = new DataTask(this.activity.mContext, ApiUrls.newsFeedPraiseUrl, hashMap);
                break;
            case 256:
                // Asks for the profile being viewed (activity.userId), which may differ from the
                // session user.
                hashMap.put("userid", this.activity.userId);
                dataTask = new DataTask(this.activity.mContext, ApiUrls.userCenterUrl, hashMap);
                break;
            case 273:
                boolean z;
                // "fresh" defaults to false without args. DynamicListTask keeps the flag so
                // onLoadFinished can tell a refresh from a load-more.
                if (bundle != null) {
                    z = bundle.getBoolean("fresh");
                } else {
                    z = false;
                }
                dataTask = new DynamicListTask(this.activity.mContext, this.activity.map, DynamicType.InfoDynamic, z);
                break;
            default:
                // Unknown ids produce no loader.
                dataTask = null;
                break;
        }
        return dataTask;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        Object data;
        Loader loader2 = loader;
        ResultHolder resultHolder = (ResultHolder) obj;
        // A null holder leaves responseBean null, which each case below treats as a failed
        // request.
        if (resultHolder != null) {
            data = resultHolder.data;
        } else {
            data = null;
        }
        if (resultHolder != null) {
            Bundle args = resultHolder.args;
        }
        ResponseBean responseBean = (ResponseBean) data;
        this.activity.dismissLoading();
        switch (loader2.getId()) {
            case 1:
                // Only a status 1 response forwards its raw resultCode JSON text to mHandler as
                // message 1. A null response returns before destroyLoader.
                if (this.activity.dynamicItems != null && responseBean != null) {
                    if (responseBean.statusCode == 1) {
                        Message obtainMessage = this.activity.mHandler.obtainMessage(1);
                        obtainMessage.obj = responseBean.resultCode;
                        this.activity.mHandler.sendMessage(obtainMessage);
                    }
                    break;
                }
                return;
            case 256:
                // Failure covers a null response, a status other than 1, or an empty body. The
                // empty-body path returns before destroyLoader, while the others fall through to
                // it.
                if (responseBean == null || responseBean.statusCode != 1) {
                    this.activity.onUserInfoLoadFailed();
                    break;
                } else if (TextUtils.isEmpty(responseBean.resultCode)) {
                    this.activity.onUserInfoLoadFailed();
                    return;
                } else {
                    this.activity.bindUserInfo(responseBean.resultCode);
                    break;
                }
            case 273:
                // On a null response it shows the unstable-network dialog and stops the refresh
                // spinner. It then takes one off page, e.g. 3 becomes 2.
                if (this.activity.dynamicItems == null || responseBean == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    this.activity.stopRefreshing();
                    PersonHomePageActivity personHomePageActivity = this.activity;
                    personHomePageActivity.page = personHomePageActivity.page - 1;
                    return;
                }
                String string;
                // A fresh load empties the list before new items are added, so a refresh replaces
                // the feed instead of appending to it.
                if ((loader2 instanceof DynamicListTask) && ((DynamicListTask) loader2).fresh) {
                    this.activity.dynamicItems.clear();
                }
                if (responseBean.statusCode == 1) {
                    // The success flag doubles as "more pages exist" and is passed to
                    // onLoadComplete.
                    this.activity.hasMore = responseBean.success;
                    if (responseBean.items != null) {
                        this.activity.dynamicItems.addAll(responseBean.items);
                        // After the items are copied into dynamicItems, the response's own
                        // reference is cleared.
                        responseBean.items = null;
                    }
                    this.activity.onLoadComplete(this.activity.hasMore);
                    break;
                } else if (responseBean.statusCode != 3 || this.activity.page != 1) {
                    Context context = this.activity.mContext;
                    if (TextUtils.isEmpty(responseBean.message)) {
                        string = responseBean.statusCode == 3 ? "暂无更多动态信息" : "获取数据失败";
                    } else {
                        string = responseBean.message;
                    }
                    Toast.makeText(context, string, 0).show();
                }
                // The error state is shown only when the list has no header views and no items.
                if (this.activity.listView.getHeaderViewsCount() <= 0 && this.activity.dynamicItems.size() == 0) {
                    this.activity.showErrorState();
                }
                // Status 3 reports that no more pages exist, while any other failure allows more.
                // Both then take one off page, e.g. 2 becomes 1.
                this.activity.onLoadComplete(responseBean.statusCode != 3);
                PersonHomePageActivity personHomePageActivity2 = this.activity;
                personHomePageActivity2.page = personHomePageActivity2.page - 1;
                return;
            case 2:
                if (this.activity.dynamicItems == null || responseBean == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    return;
                } else if (responseBean.statusCode == 1) {
                    String str;
                    Context context2 = this.activity.mContext;
                    if (TextUtils.isEmpty(responseBean.message)) {
                        str = "赞成功";
                    } else {
                        str = responseBean.message;
                    }
                    Toast.makeText(context2, str, 0).show();
                    try {
                        // The like count is parsed from the view's trimmed text and incremented,
                        // e.g. "12" becomes "13". Text that is not a number throws, is caught and
                        // leaves the view unchanged.
                        this.activity.titleView.setText(new StringBuilder(String.valueOf(Integer.valueOf(this.activity.titleView.getText().toString().trim()).intValue() + 1)).toString());
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    String str;
                    Context context3 = this.activity.mContext;
                    if (TextUtils.isEmpty(responseBean.message)) {
                        str = ResourceUtil.getString(R.string.net_error);
                    } else {
                        str = responseBean.message;
                    }
                    Toast.makeText(context3, str, 0).show();
                    break;
                }
            default:
                break;
        }
        // Reached by id 1 on a non-null response, id 256 except the empty-body path, successful id
        // 273 loads and non-null id 2 results.
        this.activity.getSupportLoaderManager().destroyLoader(loader2.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
