/*
 * Builds and handles the network loaders behind a news-feed detail screen: praising, listing who
 * praised, deleting, and fetching the feed's info. onCreateLoader picks the URL, parameters and
 * HTTP method by loader id, and onLoadFinished updates the fragment's views by the same id. At the
 * end it destroys the loader, so the next restart with that id sends a new request. A praise-list
 * result rebuilds the summary text, attaches a PraiseClickListener over the same buffer, and
 * schedules PraiseReloadRunnable. A successful praise puts the current user's name in front of the
 * summary HTML kept in the view's tag.
 */
package com.zalvolor.ui.acitivty.profile;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResourceUtil;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader callbacks for a news-feed detail screen. Id 1 praises the feed, 2 fetches who praised it,
 * 3 deletes it, and 272 fetches its info. Every request sends the fragment's targetId.
 */
final class PraiseLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /**
     * Holds the fragment despite its name. Views are reached through its activity field, and
     * requests use its mContext and targetId.
     */
    final DynamicInfoListFragment activity;

    PraiseLoaderCallbacks(DynamicInfoListFragment activity) {
        this.activity = activity;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle arg1) {
        // Stays null for any id other than 3, 2, 1 and 272, so an unknown id yields no loader.
        DataTask<ResponseBean> dataTask = null;
        Map<String, String> params = new HashMap();
        if (!params.isEmpty()) {
            params.clear();
        }
        switch (id){
            case 3:
                params.put("newsfeedid", activity.targetId);
                params.put("userid", UserSession.getUserId());
                // Only deletion passes an explicit HTTP method; the other requests use the
                // DataTask constructor without one.
                dataTask = new DataTask(activity.mContext, ApiUrls.delNewsFeedUrl, params, HttpMethod.ANDPOST);
            break;
            case 2:
                params.put("newsfeedid", activity.targetId);
                // Only the first page of praisers is requested, and at most three names from it
                // are shown.
                params.put("page", String.valueOf(1));
                dataTask = new DataTask(activity.mContext, ApiUrls.newsFeedPraiseListUrl, params);
            break;
            case 1:
                params.put("newsfeedid", activity.targetId);
                params.put("userid", UserSession.getUserId());
                dataTask = new DataTask(activity.mContext, ApiUrls.newsFeedPraiseUrl, params);
            break;
            case 272:
                params.put("newsfeedid", activity.targetId);
                dataTask = new DataTask<>(activity.mContext, ApiUrls.getNewsFeedInfoUrl, params);
            break;
        }
        return dataTask;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object dataObj) {
        Loader dataTask = loader;
        ResultHolder<ResponseBean> resultHolder = (ResultHolder) dataObj;
        // A null holder gives a null bean, which each branch handles as a failed request.
        ResponseBean responseBean = resultHolder != null ? (ResponseBean) resultHolder.data : null;
        // The loading indicator is hidden before branching, so every loader id clears it.
        activity.activity.dismissLoading();
        switch (dataTask.getId()) {
            case 2:
                if (responseBean != null && responseBean.statusCode == 1) {
                    try {
                        // If the summary view is missing, a toast is shown and the method returns
                        // early. This skips both the delayed refresh and the loader destruction at
                        // the end.
                        if (this.activity.activity.findViewById(R.id.dynamic_tx_parise) == null) {
                            Toast.makeText(this.activity.activity, "异常", 0).show();
                            return;
                        }
                        // The resultCode field carries the JSON body, whose data array lists
                        // praisers by username.
                        JSONObject object = new JSONObject(responseBean.resultCode);
                        JSONArray jsonArray;
                        StringBuffer stringBuffer;
                        int i;
                        if (object.optJSONArray("data") != null) {
                            jsonArray = object.optJSONArray("data");
                            if (jsonArray != null) {
                                stringBuffer = new StringBuffer();
                                // At most three names are listed; the last one shown gets the closing text
                                int shownCount = Math.min(jsonArray.length(), 3);
                                // With five praisers, shownCount is 3: names 0 and 1 are each
                                // followed by a grey comma, and name 2 by the closing text. With
                                // one praiser, name 0 gets only the closing text.
                                for (i = 0; i < shownCount; i++) {
                                    stringBuffer.append("<font color=#12a1c4>");
                                    stringBuffer.append(jsonArray.optJSONObject(i).optString("username"));
                                    stringBuffer.append("</font>");
                                    if (i != shownCount - 1) {
                                        stringBuffer.append("<font color=#828282>,</font>");
                                    } else {
                                        stringBuffer.append("<font color=#828282> 等觉得赞</font>");
                                    }
                                }
                                // An empty data array leaves the buffer empty, so the zero-count
                                // text is shown and the tag is left unset.
                                if (TextUtils.isEmpty(stringBuffer.toString())) {
                                    ((TextView) this.activity.activity.findViewById(R.id.dynamic_tx_parise)).setText("0 人觉得赞");
                                } else {
                                    ((TextView) this.activity.activity.findViewById(R.id.dynamic_tx_parise)).setText(Html.fromHtml(stringBuffer.toString()));
                                    ((TextView) this.activity.activity.findViewById(R.id.dynamic_tx_parise)).setTag(stringBuffer.toString());
                                }
                                ((TextView) this.activity.activity.findViewById(R.id.dynamic_tx_parise)).setOnClickListener(new PraiseClickListener(this, stringBuffer));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ((TextView) this.activity.activity.findViewById(R.id.dynamic_tx_parise)).setText("");
                }
                // Posted after every praise-list result, success or not. It calls refresh
                // one second later through the handler.
                this.activity.handler.postDelayed(new PraiseReloadRunnable(this), 1000);
                break;
            case 1:
                // A successful praise updates the button and the summary locally instead of
                // waiting for a reload.
                if (responseBean != null && responseBean.statusCode == 1) {
                    Toast.makeText(this.activity.mContext, TextUtils.isEmpty(responseBean.message) ? "赞成功" : responseBean.message, 0).show();
                    ((Button) this.activity.activity.findViewById(R.id.bt_praise)).setText("已赞");
                    TextView praiseTextView = (TextView) this.activity.activity.findViewById(R.id.dynamic_tx_parise);
                    StringBuffer stringBuffer2 = new StringBuffer();
                    // The tag holds the HTML of the current summary. If it is present, the user's
                    // name goes in front of it with a comma; otherwise the user becomes the only
                    // name, followed by the closing text.
                    if (praiseTextView.getTag() != null) {
                        stringBuffer2.append("<font color=#12a1c4>");
                        stringBuffer2.append(GoGoApp.getInstance().getCurrentUser().getName());
                        stringBuffer2.append("</font> <font color=#828282>,</font>");
                        stringBuffer2.append(praiseTextView.getTag().toString());
                    } else {
                        stringBuffer2.append("<font color=#12a1c4>");
                        stringBuffer2.append(GoGoApp.getInstance().getCurrentUser().getName());
                        stringBuffer2.append("</font> <font color=#828282> 等觉得赞</font>");
                    }
                    // Writing the new HTML back to the tag lets the next successful praise build
                    // on it.
                    praiseTextView.setTag(stringBuffer2.toString());
                    praiseTextView.setText(Html.fromHtml(stringBuffer2.toString()));
                    // The break skips the failure toast below.
                    break;
                }
                // With no bean, or a bean without a message, the shared network-error string is
                // shown instead.
                Toast.makeText(this.activity.mContext,
                        responseBean == null || TextUtils.isEmpty(responseBean.message) ? ResourceUtil.getString(R.string.net_error) : responseBean.message,
                        0).show();
            break;
            case 3:
                this.activity.activity.dismissLoading();
                if (responseBean != null && responseBean.statusCode == 1) {
                    // On a successful delete, the host activity returns result code -1 (Android's
                    // RESULT_OK) and closes.
                    this.activity.activity.setResult(-1);
                    this.activity.activity.finish();
                    break;
                }
                Toast.makeText(this.activity.mContext,
                        responseBean == null || TextUtils.isEmpty(responseBean.message) ? ResourceUtil.getString(R.string.net_error) : responseBean.message,
                        0).show();
            break;
            case 272:
                if (responseBean != null && responseBean.statusCode == 1) {
                    // A success status with an empty body is handled as a failed load. The return
                    // also skips destroying loader 272.
                    if (TextUtils.isEmpty(responseBean.resultCode)) {
                        activity.onInfoLoadFailed();
                        return;
                    }
                    // The JSON body is handed to the fragment's static header builder.
                    DynamicInfoListFragment.showDynamicHeader(this.activity, responseBean.resultCode);
                    break;
                }
                activity.onInfoLoadFailed();
            break;
        }
        // Destroying the loader by id means the next restart with the same id sends a new request
        // instead of redelivering the cached result.
        this.activity.getSupportLoaderManager().destroyLoader(dataTask.getId());
    }

    @Override
    public final void onLoaderReset(Loader arg0) {
    }
}
