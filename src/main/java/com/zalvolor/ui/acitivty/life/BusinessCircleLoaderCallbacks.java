/*
 * Fetches business circle data for the activity's district through a LifeCircleTask and acts on
 * the result: flag 1 starts loading the circle background, and any other flag shows the returned
 * content, or a fixed failure message, as a toast.
 */
package com.zalvolor.ui.acitivty.life;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.LifeCircleTask;
import com.zalvolor.entities.LifeCircleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the business circle information of a district.
 */
final class BusinessCircleLoaderCallbacks implements LoaderManager.LoaderCallbacks<ResultHolder> {

	final LifeBusinessCircleActivity activity;

	BusinessCircleLoaderCallbacks(LifeBusinessCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<ResultHolder> onCreateLoader(int id, Bundle args) {
		Loader<ResultHolder> loader = null;
		// Only id 1 yields a loader; any other id returns null.
		switch (id) {
		case 1:
			Map<String, String> params = new HashMap<String, String>();
			params.put("districtid", activity.id);
			loader = new LifeCircleTask<LifeCircleBean>(activity, params);
			break;
		default:
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<ResultHolder> loader,
			ResultHolder resultHolder) {
		// A null holder or null data is ignored, and circleBean keeps its previous value.
		LifeCircleBean circleBean = resultHolder != null ? (LifeCircleBean) resultHolder.data : null;
		Bundle args = resultHolder != null ? resultHolder.args : null;
		if (circleBean != null) {
			// Stored before the flag check, so even a failed response replaces the activity's
			// circleBean.
			activity.circleBean = circleBean;
			if (activity.circleBean.flag == 1) {
				activity.loadCircleBackground();
			} else {
				String text = TextUtils.isEmpty(activity.circleBean.content) ? "获取商圈信息失败" : activity.circleBean.content;
				Toast.makeText(activity.mContext, text, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<ResultHolder> loader) {

	}

}
