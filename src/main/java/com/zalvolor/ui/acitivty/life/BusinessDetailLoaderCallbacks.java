/*
 * Loader callbacks for the food business detail screen. Id 1 fetches the shop's details and binds
 * them to the activity's views. Id 2 toggles the user's subscription to the shop and updates the
 * subscriber count and button. Both requests send busId and the session user id. The result's data
 * is cast according to the loader's type, and a loader that reaches the end of onLoadFinished is
 * destroyed, so starting the same id again builds a new request.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.ShopDetailTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.Shop;

import java.util.HashMap;
import java.util.Map;

final class BusinessDetailLoaderCallbacks implements LoaderCallbacks<ResultHolder> {
    final LifeFoodBusinessDetailActivity activity;

    BusinessDetailLoaderCallbacks(LifeFoodBusinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
        Loader<ResultHolder> loader = null;

        switch (id) {
            case 1:
                Map<String, String> params = new HashMap<String, String>();
                params.put("busid", activity.busId);
                params.put("userid", UserSession.getUserId());
                loader = new ShopDetailTask<Shop>(activity, params);
                break;
            case 2:
                params = new HashMap<String, String>();
                params.put("userid", UserSession.getUserId());
                params.put("busid", activity.busId);
                // Visits 0 sends type 1, and the reply branch below treats that case as becoming
                // subscribed. Any other visits value sends type 2.
                params.put("type", activity.merchant.getVisits() == 0 ? "1" : "2");
                loader = new DataTask<ResponseBean>(activity, ApiUrls.liveBookingUrl, params);
                break;
            default:
                break;
        }

        // Any id other than 1 or 2 returns null.
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<ResultHolder> loader, ResultHolder result) {
        Loader<ResultHolder> instance = loader;
        Object o = result != null ? result.data : null;
        Bundle args = result != null ? result.args : null;

        // The branch is chosen by loader type, not id. Anything that is not a ShopDetailTask is
        // treated as the subscription reply.
        if (instance instanceof ShopDetailTask) {
            // A null result shows the error state and returns before destroyLoader, so this loader
            // stays registered with the manager.
            if (o == null) {
                activity.setProgressState(-1);
                return;
            }
            Shop p = activity.merchant;
            activity.merchant = (Shop) o;
            // statusCode 1 means success. Any other code still replaces merchant but shows the
            // error state instead of binding views.
            if (activity.merchant.statusCode == 1) {
                activity.setProgressState(1);
                activity.bindMerchantViews();
            } else {
                activity.setProgressState(-1);
            }
        } else {
            // A missing reply shows a network dialog and, like the shop branch, skips
            // destroyLoader.
            if (o == null) {
                activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                return;
            }

            ResponseBean bean = (ResponseBean) o;
            // Only reply type 2 is acted on. Other types fall through to destroying the loader.
            switch (bean.type) {
                case 2:// 订阅
                    if (bean.statusCode == 1) {// 订阅成功
                        // The count moves according to the old visits value. With 12 subscribers,
                        // visits 0 becomes 13 and visits 1. With 13 subscribers, visits 1 becomes
                        // 12 and visits 0.
                        if (activity.merchant.getVisits() == 0) {
                            activity.subscriberCount++;
                            activity.orderCountView.setText(activity.subscriberCount + "人订阅");
                            activity.orderButton.setText("已订阅");
                            activity.merchant.setVisits(1);
                        } else {
                            activity.subscriberCount--;
                            activity.orderCountView.setText(activity.subscriberCount + "人订阅");
                            activity.orderButton.setText("订阅");
                            activity.merchant.setVisits(0);
                        }
                    } else {
                        // With no server message, a generic failure text is shown, and visits and
                        // the count are left unchanged.
                        Toast.makeText(activity.mContext, TextUtils.isEmpty(bean.message) ? "订阅失败" : bean.message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached by every reply that carried data, including a failed subscription.
        activity.getSupportLoaderManager().destroyLoader(instance.getId());
    }

    @Override
    public final void onLoaderReset(Loader<ResultHolder> loader) {
    }
}
