/*
 * Builds and handles the three loaders of the person dynamics screen. Id 1 posts a greeting
 * notice, id 256 loads user centre data for the header, and id 273 pages the dynamics list through
 * DynamicListLoader using the activity's query map. Results arrive wrapped in a ResultHolder whose
 * data is read as a ResponseBean, and each branch updates the activity's list, header, error state
 * and refresh indicator. Several failure paths decrement the activity's page, so the next request
 * asks for the same page again.
 */
package com.zalvolor.ui.acitivty.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.DynamicListLoader;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ItemGroupBean;
import com.zalvolor.entities.ItemBean;
import com.zalvolor.entities.ItemKind;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DynamicLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PersonDynamicActivity activity;

    DynamicLoaderCallbacks(PersonDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // Stays null for any id other than 1, 256 and 273, and that null is what gets returned.
        DataLoader<ResponseBean> tmp = null;
        Map<String, String> b = new HashMap<String, String>();
        if (!b.isEmpty()) {
            b.clear();
        }
        switch (id) {
            case 1:
                // Case 1 reads all three values from args, so it needs a non-null bundle such as
                // the one GreetDialogClickListener passes.
                b.put("userid", args.getString("userid"));
                b.put("touserid", args.getString("touserid"));
                b.put("content", args.getString("content"));
                // Sent with HttpMethod.ANDPOST, while the user centre task uses the constructor
                // without a method.
                tmp = new DataTask<>(this.activity.mContext, ApiUrls.sendFriendNoticeUrl, b, HttpMethod.ANDPOST);
                break;
            case 256:
                b.put("userid", this.activity.userId);
                b.put("myuserid", UserSession.getUserId());
                tmp = new DataTask<>(this.activity.mContext, ApiUrls.userCenterUrl, b);
                break;
            case 273:
                boolean needClear;
                if (args != null) {
                    // fresh asks the list loader to clear; a null bundle means an ordinary
                    // next-page load.
                    needClear = args.getBoolean("fresh");
                } else {
                    needClear = false;
                }
                tmp = new DynamicListLoader<>(this.activity.mContext, this.activity.map, needClear);
                break;
        }
        return tmp;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        ResultHolder holder = (ResultHolder) result;
        Object response = null;
        Bundle b = null;
        if (holder != null) {
            // A null holder leaves response and args null, and the branches below treat a null
            // response as a network failure.
            response = holder.data;
        }
        if (holder != null) {
            b = holder.args;
        }
        ResponseBean<ItemBean> bean = (ResponseBean<ItemBean>) response;
        // Loading is dismissed for every loader id before branching.
        this.activity.dismissLoading();
        switch (loader.getId()) {
            case 1:
                // Status 1 means success. Otherwise the server message is shown, with a fixed
                // failure text when there is no message or no response at all.
                if (bean == null || bean.statusCode != 1) {
                    String string;
                    Context context = this.activity.mContext;
                    if (bean == null || TextUtils.isEmpty(bean.message)) {
                        string = "发送失败";
                    } else {
                        string = bean.message;
                    }
                    Toast.makeText(context, string, 0).show();
                    this.activity.dismissLoading();
                    break;
                }
                Toast.makeText(this.activity.mContext, "发送成功", 0).show();
                this.activity.dismissLoading();
                break;
            case 256:
                // A missing response shows a short unstable-network notice, shows the error state
                // only when nothing is loaded yet, and rolls back the page.
                if (this.activity.dynamicItems == null || bean == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    if (this.activity.dynamicItems.size() == 0) {
                        this.activity.showErrorState();
                    }
                    this.activity.stopRefreshing();
                    this.activity.page--;
                    return;
                } else if (this.activity.dynamicItems != null && bean.statusCode == 1) {
                    // resultCode holds the raw JSON body, and its data object is passed to
                    // PersonDynamicActivity.showHeader.
                    if (TextUtils.isEmpty(bean.resultCode)) {
                        this.activity.showErrorState();
                        this.activity.stopRefreshing();
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(bean.resultCode).optJSONObject("data");
                        if (obj == null) {
                            this.activity.showErrorState();
                            return;
                        } else {
                            PersonDynamicActivity.showHeader(this.activity, obj);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    this.activity.showErrorState();
                    this.activity.stopRefreshing();
                    break;
                }
            case 273:
                if (this.activity.dynamicItems == null || bean == null) {
                    this.activity.showTranslateDialog(this.activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    this.activity.showErrorState();
                    this.activity.stopRefreshing();
                    this.activity.page--;
                    return;
                }
                // On a fresh load the list is cleared first. If its first group starts with a
                // greeting (regardType) item, that group is kept with slots 1 and 2 emptied, so
                // the greeting row survives a refresh.
                if ((loader instanceof DynamicListLoader) && ((DynamicListLoader) loader).fresh) {
                    if (this.activity.dynamicItems.size() <= 0 || ((ItemGroupBean) this.activity.dynamicItems.get(0)).getItems()[0] == null || ((ItemGroupBean) this.activity.dynamicItems.get(0)).getItems()[0].getKind() != ItemKind.regardType) {
                        this.activity.dynamicItems.clear();
                    } else {
                        ItemGroupBean itemGroupBean = (ItemGroupBean) this.activity.dynamicItems.get(0);
                        itemGroupBean.getItems()[1] = null;
                        itemGroupBean.getItems()[2] = null;
                        this.activity.dynamicItems.clear();
                        this.activity.dynamicItems.add(itemGroupBean);
                    }
                }
                if (bean.statusCode == 1) {
                    // hasMore comes from the response's success flag and is passed to
                    // onLoadComplete after the items are added.
                    this.activity.hasMore = bean.success;
                    if (bean.items != null) {
                        ArrayList<ItemBean> arrayList = null;
                        // Items are collected in order. When an item's category differs from the
                        // last collected item's, the list gathered so far is passed to
                        // appendDynamics before the item is added, and the list is passed once
                        // more after the loop. For categories A, A, B, the call happens when B
                        // arrives and again at the end.
                        for (ItemBean itemBean : bean.items) {
                            String category;
                            if (arrayList == null) {
                                arrayList = new ArrayList<ItemBean>();
                            }
                            if (arrayList.size() > 0) {
                                category = ((ItemBean) arrayList.get(arrayList.size() - 1)).getCategory();
                            } else {
                                category = "";
                            }
                            if (arrayList.size() > 0 && !category.equals(itemBean.getCategory())) {
                                this.activity.appendDynamics(arrayList);
                            }
                            arrayList.add(itemBean);
                        }
                        if (!(arrayList == null || arrayList.isEmpty())) {
                            this.activity.appendDynamics(arrayList);
                        }
                    }
                } else {
                    // Status 3 means no more data: on page 1 it shows no toast, and on later pages
                    // it shows the server message or a no-more-dynamics text. Any other failure
                    // shows the server message or a generic load-failed text.
                    if (bean.statusCode != 3 || this.activity.page != 1) {
                        String string2;
                        Context context2 = this.activity.mContext;
                        if (!TextUtils.isEmpty(bean.message)) {
                            string2 = bean.message;
                        } else if (bean.statusCode == 3) {
                            string2 = "暂无更多动态信息";
                        } else {
                            string2 = "获取数据失败";
                        }
                        Toast.makeText(context2, string2, 0).show();
                    }
                    if (this.activity.dynamicItems.size() == 0) {
                        this.activity.showErrorState();
                    }
                    // Receives false for status 3 and true for any other failure status.
                    this.activity.onLoadComplete(bean.statusCode != 3);
                    this.activity.page--;
                    return;
                }
                this.activity.onLoadComplete(this.activity.hasMore);
                break;
            default:
                break;
        }
        // Only the branches that break reach this line; the paths that return leave their loader
        // registered with the LoaderManager.
        this.activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
