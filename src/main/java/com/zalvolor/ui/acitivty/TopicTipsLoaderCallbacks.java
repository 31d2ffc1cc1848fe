/*
 * Loader callbacks that fetch a circle's tags for TopicTipsActivity. Loader 256 posts circleId,
 * taken from the "GroupId" entry of the intent's "data" bundle; on a status of 1 the response's
 * data goes to TopicTipsActivity.showTags, and otherwise a toast reports the failure.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class TopicTipsLoaderCallbacks implements LoaderCallbacks {

    final TopicTipsActivity activity;

    TopicTipsLoaderCallbacks(TopicTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        switch (id) {
            case 256:
                Map<String, String> post = new HashMap<String, String>();
                // The launching intent must carry a "data" bundle extra; without it getBundleExtra
                // returns null and this line throws.
                post.put("circleId", activity.getIntent().getBundleExtra("data").getString("GroupId"));
                loader = new DataTask<>(activity.mContext, ApiUrls.circleTagsUrl, post);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        ResultHolder result = (ResultHolder) object;
        ResponseBean resultCode = (ResponseBean) (result != null ? result.data : null);
        switch (loader.getId()) {
            case 256:
                // The indicator closes before the checks, so it hides on every outcome.
                activity.dismissLoading();
                if (resultCode == null) {
                    Toast.makeText(activity.mContext, "获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two toasts differ: a null response points at the network, a non-1 status at
                // the tag fetch itself.
                if (resultCode.statusCode != 1) {
                    Toast.makeText(activity.mContext, "标签获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                TopicTipsActivity.showTags(activity, resultCode.data);
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
