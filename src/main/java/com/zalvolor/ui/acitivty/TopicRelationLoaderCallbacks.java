/*
 * Loader callbacks that search for matching subjects while the user types in
 * TopicRelationActivity. Loader 256 posts the ed_share_title text, and results fill the activity's
 * items list that TopicTagAdapter reads; the adapter is created and attached on the first result
 * and only notified after that.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class TopicRelationLoaderCallbacks implements LoaderCallbacks {

    final TopicRelationActivity activity;

    TopicRelationLoaderCallbacks(TopicRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        switch (id) {
            case 256:
                Map<String, String> post = new HashMap<String, String>();
                // The text is wrapped in percent signs, e.g. "art" becomes "%art%"; it is read
                // when the loader is created, so each restartLoader call sends the latest input.
                post.put("startString", "%" + ((EditText) activity.findViewById(R.id.ed_share_title)).getText().toString() + "%");
                loader = new DataTask<>(activity.mContext, ApiUrls.matchedSubjectListUrl, post, true, activity);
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
                // The indicator is dismissed before any check, so it also closes on failure.
                activity.dismissLoading();
                if (resultCode == null) {
                    Toast.makeText(activity.mContext, "获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A status other than 1 returns without a toast and keeps the current list.
                if (resultCode.statusCode != 1) {
                    return;
                }
                DataTask dataTask = (DataTask) loader;
                // The list is cleared only when the task reports fresh. Otherwise new items
                // are appended to the current ones.
                if (dataTask.fresh) {
                    activity.items.clear();
                }
                // A null items list adds nothing, so a fresh result without items leaves the list
                // empty.
                if (resultCode.items != null) {
                    activity.items.addAll(resultCode.items);
                }
                if (activity.adapter == null) {
                    activity.adapter = new TopicTagAdapter(activity);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
