/*
 * Creates and handles the square fragment's two loaders. Loader 100001 loads the square from
 * topicListUrl and loader 1 loads subjects from subjectListUrl, both without parameters. A
 * successful square result is drawn through showSquare and then starts the subject loader, so
 * subjects always follow the square. A loader that delivers status 1 is destroyed after handling.
 * A null response shows a toast, sets needReload for a retry on resume, and returns without
 * destroying the loader.
 */
package com.zalvolor.ui.acitivty.social.square;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.entities.ResponseBean;

final class SocialSquareLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SocialSquareFragment fragment;

    SocialSquareLoaderCallbacks(SocialSquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // Any id other than 1 or 100001 yields null.
        DataTask dataTask = null;
        switch (id) {
            case 1:
                dataTask = new DataTask(this.fragment.getActivity(), ApiUrls.subjectListUrl, null);
                break;
            case 100001:
                dataTask = new DataTask(this.fragment.getActivity(), ApiUrls.topicListUrl, null);
                break;
        }
        return dataTask;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        Bundle bundle;
        ResultHolder resultHolder = (ResultHolder) obj;
        // A null holder is treated the same as a null response.
        Object data = resultHolder != null ? resultHolder.data : null;
        if (resultHolder != null) {
            bundle = resultHolder.args;
        }
        ResponseBean responseBean = (ResponseBean) data;
        switch (loader.getId()) {
            case 1:
                if (responseBean == null) {
                    Toast.makeText(this.fragment.getActivity(), "获取数据失败，请检查网络", 0).show();
                    this.fragment.needReload = true;
                    return;
                } else if (responseBean.statusCode == 1) {
                    this.fragment.showSubjects(responseBean.data);
                    break;
                } else {
                    return;
                }
            case 100001:
                if (responseBean == null) {
                    Toast.makeText(this.fragment.getActivity(), "获取数据失败，请检查网络", 0).show();
                    // Only the square load also reports through showError.
                    this.fragment.showError("暂无内容");
                    this.fragment.needReload = true;
                    return;
                } else if (responseBean.statusCode == 1) {
                    this.fragment.showSquare(responseBean.data);
                    // Subjects are requested only after the square has been drawn, reusing
                    // fragment.loaderCallbacks for the new loader.
                    this.fragment.getSupportLoaderManager().restartLoader(1, null, this.fragment.loaderCallbacks);
                    break;
                } else {
                    return;
                }
            default:
                break;
        }
        // Destroying the finished loader stops LoaderManager from delivering the same result again
        // when the fragment restarts, which would run showSquare or showSubjects a second time.
        // The check skips this when the fragment has no host activity.
        if (this.fragment.getActivity() != null && this.fragment.getActivity().getSupportLoaderManager() != null) {
            this.fragment.getSupportLoaderManager().destroyLoader(loader.getId());
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
