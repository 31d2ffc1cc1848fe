/*
 * Loader callbacks behind TopicEditeActivity: loader 1 fetches an existing topic for editing and
 * loader 2 posts the edited topic, both keyed by the topicid extra of the launching intent. A
 * fetched topic sets the activity's title and topicId, its HTML content is parsed through the
 * shared HtmlDocument, and the editor views are built on a later message-loop pass by
 * TopicEditRefreshTask. A successful save sends a broadcast, shows a toast and finishes the
 * activity.
 */
package com.zalvolor.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.html.HtmlDocument;
import com.zalvolor.bean.html.HtmlRenderer;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicEditLoaderCallbacks implements LoaderCallbacks {

    final TopicEditeActivity activity;

    TopicEditLoaderCallbacks(TopicEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Any id other than 1 or 2 returns null.
        Loader loader = null;
        switch (id) {
            case 1:
                Map<String, String> get = new HashMap<String, String>();
                get.put("topicid", activity.getIntent().getStringExtra("topicid"));
                loader = new DataTask<>(activity, ApiUrls.getEditTopicUrl, get);
                break;
            case 2:
                Map<String, String> post = new HashMap<String, String>();
                post.put("topicid", activity.getIntent().getStringExtra("topicid"));
                // The title is the activity field that TopicTitleWatcher updates on each edit; the
                // content comes from the "source" entry of args, so id 2 needs a non-null Bundle.
                post.put("userid", UserSession.getUserId());
                post.put("title", activity.title);
                post.put("content", args.getString("source"));
                // Id 2 passes HttpMethod.ANDPOST, while id 1 uses the DataTask constructor without
                // a method argument.
                loader = new DataTask<>(activity, ApiUrls.editTopicUrl, post, HttpMethod.ANDPOST);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        ResultHolder result = (ResultHolder) object;
        // A null holder and a holder with null data both give a null ResponseBean, which each
        // branch below handles.
        ResponseBean resultCode = (ResponseBean) (result != null ? result.data : null);
        Bundle args = result != null ? result.args : null;
        // The loading indicator is dismissed for every loader id before any branch can return.
        activity.dismissLoading();
        switch (loader.getId()) {
            case 1:
                if (resultCode == null) {
                    Toast.makeText(activity.mContext, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only statusCode 1 counts as success; otherwise the server message is shown,
                // falling back to a fixed text when it is empty.
                if (resultCode.statusCode != 1) {
                    Toast.makeText(activity.mContext, TextUtils.isEmpty(resultCode.message) ? "获取数据失败" : resultCode.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                String str = resultCode.resultCode;
                try {
                    // The response's resultCode holds a JSON string whose "data" object carries
                    // content, title and id; optString and optInt give "" and 0 for absent keys.
                    JSONObject data = new JSONObject(str).optJSONObject("data");
                    String content = data.optString("content");
                    activity.title = data.optString("title");
                    activity.topicId = data.optInt("id");

                    HtmlDocument document = activity.htmlDocument;
                    document.content = content;
                    // The renderer is built once around document.items and reused on later loads.
                    if (document.renderer == null) {
                        document.renderer = new HtmlRenderer(document.items);
                    }
                    document.renderer.parse(content);
                    // A Handler made here posts to the current thread's looper, so the editor
                    // views are built after this callback returns.
                    new Handler().post(new TopicEditRefreshTask(this));
                    Logger.logInfo(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (resultCode == null) {
                    // A null response on save opens a dialog instead of a toast.
                    activity.showTranslateDialog(activity.mContext, "当前网络不稳定，请稍后再试", 1);
                    return;
                }
                if (resultCode.statusCode != 1) {
                    Toast.makeText(activity.mContext, TextUtils.isEmpty(resultCode.message) ? "修改主题失败" : resultCode.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Success runs in this order: broadcast, toast, then finish.
                Intent intent = new Intent(" com.zalvolor.modifytopic_scu");
                activity.sendBroadcast(intent);
                Toast.makeText(activity.mContext, "修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
