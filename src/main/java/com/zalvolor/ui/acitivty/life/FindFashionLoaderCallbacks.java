/*
 * Loader callbacks for the fashion discovery screen, covering three requests. Id 1 loads brand
 * news for the district, id 256 loads fashion strategies, and id 2 sends the brand subscription
 * that BrandSubscribeListener prepared in extraParams. Every result is read as a ResponseBean. On
 * statusCode 1, the data goes to the activity's static showBrandNews or showStrategy; other codes
 * show a message dialog. For a subscription, the stored actionButton is flipped on success and
 * cleared afterwards.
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
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载器
 */
final class FindFashionLoaderCallbacks implements LoaderCallbacks<ResultHolder> {
    final LifeFindFashionActivity activity;

    FindFashionLoaderCallbacks(LifeFindFashionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
        Loader<ResultHolder> loader = null;

        // One map serves ids 1 and 256. Id 2 ignores it and passes the activity's extraParams, so
        // that map must be filled before the loader starts.
        Map<String, String> params = new HashMap<String, String>();
        switch (id) {
            case 1:// 更多品牌快讯
                params.clear();
                // The district comes from the launching intent's "data" bundle, and a missing
                // bundle throws NullPointerException here. String.valueOf turns a missing circleID
                // into the text "null".
                params.put("districtId", String.valueOf(activity.getIntent().getBundleExtra("data").getString("circleID")));
                // Asks for three news items per request.
                params.put("size", "3");
                params.put("userId", UserSession.getUserId());
                loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.fashionNewestBrandNewsFeedUrl, params);
                break;
            case 256:// 更多时尚攻略
                params.clear();
                params.put("districtId", String.valueOf(activity.getIntent().getBundleExtra("data").getString("circleID")));
                loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.fashionStrategyUrl, params);
                break;
            case 2:// 订阅品牌
                // Built with the activity itself as the context, while the other two ids use
                // mContext.
                loader = new DataTask<ResponseBean>(activity, ApiUrls.subscribeBrandUrl, activity.extraParams);
                break;
            default:
                break;
        }

        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<ResultHolder> loader, ResultHolder result) {
        Loader<ResultHolder> instance = loader;
        // The data is cast to ResponseBean without a check. A null result leaves responseBean
        // null.
        ResponseBean responseBean = result != null ? (ResponseBean) result.data : null;
        // Branches on the loader id, which matches the id given to onCreateLoader.
        switch (instance.getId()) {
            case 1:// 更多品牌快讯
                if (responseBean == null) {
                    activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    // Each failure path returns before destroyLoader, so the loader stays
                    // registered with the manager.
                    return;
                } else {
                    if (responseBean.statusCode == 1) {
                        LifeFindFashionActivity.showBrandNews(activity, responseBean.data);
                    } else {
                        // When the server sends no message, statusCode 3 shows the no-more text
                        // and any other code shows the fetch-failed text.
                        activity.showTranslateDialog(activity.mContext,
                                TextUtils.isEmpty(responseBean.message) ?
                                        (responseBean.statusCode == 3 ? "没有更多了" : "获取数据失败")
                                        : responseBean.message, 1);
                        return;
                    }
                }
                break;
            case 256:// 时尚攻略
                if (responseBean == null) {
                    activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    return;
                } else {
                    if (responseBean.statusCode == 1) {
                        // Success hands the raw data to the activity's static strategy renderer.
                        LifeFindFashionActivity.showStrategy(activity, responseBean.data);
                    } else {
                        activity.showTranslateDialog(activity.mContext,
                                TextUtils.isEmpty(responseBean.message) ?
                                        (responseBean.statusCode == 3 ? "没有更多了" : "获取数据失败")
                                        : responseBean.message, 1);
                        return;
                    }
                }
                break;
            case 2:// 订阅品牌
                if (responseBean == null) {
                    activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    // The button reference is dropped even on a network failure, so it does not
                    // outlive this request.
                    activity.actionButton = null;
                    return;
                }

                if (responseBean.statusCode == 1) {// 订阅成功
                    if (activity.actionButton != null) {
                        // The tag is the state from before the request. A tag of false becomes the
                        // text 已订阅 and a tag of true, and the reverse for true.
                        boolean subscribed = (Boolean) activity.actionButton.getTag();
                        activity.actionButton.setText(subscribed ? "订阅" : "已订阅");
                        activity.actionButton.setTag(!subscribed);
                    }
                } else {
                    // A failed subscription keeps the button as it was and shows either the server
                    // message or a generic failure text.
                    Toast.makeText(activity.mContext, TextUtils.isEmpty(responseBean.message) ? "订阅失败" : responseBean.message, Toast.LENGTH_SHORT).show();
                }
                // Cleared once the reply is handled, whatever the outcome.
                activity.actionButton = null;
                break;
            default:
                break;
        }

        // Reached on success for ids 1 and 256, on any subscription reply with data, and for
        // unknown ids.
        activity.getSupportLoaderManager().destroyLoader(instance.getId());
    }

    @Override
    public final void onLoaderReset(Loader<ResultHolder> loader) {

    }

}
