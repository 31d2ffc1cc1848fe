/*
 * Loader callbacks for the all-brands list screen build a DataTask for one of two loader ids: id 2
 * posts the subscribe parameters held in the activity's map, and id 273 fetches brand news for the
 * current district and user. onLoadFinished unwraps the ResultHolder into a ResponseBean and
 * dismisses the loading indicator. It then either relabels the pending subscribe button or appends
 * brand items to the activity's brandList, switching to an error state when the list stays empty.
 * Only a status-1 result for id 273 reaches the final destroyLoader call.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class BrandAllLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final LifeBrandAllListActivity activity;

    BrandAllLoaderCallbacks(LifeBrandAllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle arg1) {
        // Any id other than 2 or 273 leaves this null, so the LoaderManager gets no loader for it.
        Loader result = null;
        switch (id) {
            case 2:
                // Uses the shared activity.map as request parameters, which
                // BrandListAdapter.onClick fills with userId, brandId and type just before it
                // stores the pressed button.
                result = new DataTask(activity, ApiUrls.subscribeBrandUrl, activity.map);
                break;
            case 273:
                Map param = new HashMap();
                param.put("districtId", activity.districtId);
                param.put("userId", UserSession.getUserId());
                // A new map is built on each creation, so districtId and the session userId are
                // read at the moment the loader is created.
                result = new DataTask(activity.mContext, ApiUrls.fashionNewestBrandNewsFeedUrl, param, false, activity);
                break;
        }
        return result;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Loader temp = loader;
        ResultHolder holder = (ResultHolder) data;
        // A null holder and a null payload are handled the same way below, as a failed request.
        ResponseBean fashionBrandList = holder != null ? (ResponseBean) holder.data : null;
        activity.dismissLoading();
        if (fashionBrandList == null) {
            Toast.makeText(activity.mContext, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
            // The error state appears only when a list exists and is empty, so rows from an
            // earlier load stay visible after a failed one.
            if (activity.brandList != null && activity.brandList.size() == 0) {
                activity.showErrorState();
            }
            activity.stopRefreshing();
            return;
        }
        switch (temp.getId()) {
            case 2:
                String message = "操作失败";
                // Success needs statusCode 1 and a pending button. Clearing topButton stops a
                // later result from relabeling the same button, and the toast then shows the
                // server message instead of the "operation failed" text.
                if (fashionBrandList.statusCode == 1 && activity.topButton != null) {
                    activity.topButton.setText("已订阅");
                    activity.topButton = null;
                    message = fashionBrandList.message;
                }
                Toast.makeText(activity.mContext, message, Toast.LENGTH_SHORT).show();
                // This branch returns before destroyLoader, so the id-2 loader stays registered
                // with the LoaderManager.
                return;
            case 273:
                activity.onBrandListLoaded();
                // Any status other than 1 ends the load here. Status 3 skips the toast but still
                // runs the empty-list check and onLoadComplete.
                if (fashionBrandList.statusCode != 1) {
                    if (fashionBrandList.statusCode != 3) {
                        String str = TextUtils.isEmpty(fashionBrandList.message) ? fashionBrandList.statusCode == 3 ? "暂无品牌" : "获取数据失败" : fashionBrandList.message;
                        Toast.makeText(activity.mContext, str, Toast.LENGTH_SHORT).show();
                    }
                    if (activity.brandList != null && activity.brandList.size() == 0) {
                        activity.showErrorState();
                    }
                    activity.onLoadComplete(activity.hasMoreData);
                    return;
                }
                // Items are moved into brandList and the response field is nulled, so the response
                // no longer holds the list.
                if (fashionBrandList.items != null) {
                    activity.brandList.addAll(fashionBrandList.items);
                    fashionBrandList.items = null;
                }
                // After a successful load, an empty list shows the error state instead of calling
                // onLoadComplete.
                if (activity.brandList != null && activity.brandList.size() == 0) {
                    activity.showErrorState();
                } else {
                    activity.onLoadComplete(activity.hasMoreData);
                }
                break;
        }
        activity.getSupportLoaderManager().destroyLoader(temp.getId());
    }

    @Override
    public final void onLoaderReset(Loader arg0) {
    }
}
