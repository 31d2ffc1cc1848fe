/*
 * Runs the update check inside a FragmentActivity's LoaderManager. onCreateLoader builds a
 * DataTask for checkUpdateUrl with version parameters. onLoadFinished either reports failure (what
 * 19) to the owner's handler or hands the reply text to UpdateResponseHandler.deliver, which turns
 * it into what 1, 18 or 19.
 */
package com.zalvolor.bean;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * FragmentActivity中的检查更新: 用加载器请求 checkUpdateUrl, 结果交给 UpdateHandler.
 */
final class UpdateLoaderCallbacks<T> implements LoaderCallbacks<ResultHolder<T>> {

	/**
	 * Supplies both the activity used to build the request and the mHandler that receives the
	 * result messages.
	 */
	private final UpdateChecker owner;

	UpdateLoaderCallbacks(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public Loader<ResultHolder<T>> onCreateLoader(int id, Bundle args) {
		Map<String, String> params = new HashMap<String, String>();
		// The installed version code lets the server decide whether a newer build exists.
		params.put("versionid", String.valueOf(ScreenUtils.getVersionCode(owner.activity)));
		params.put("sofewareid", "1");
		return new DataTask<T>(owner.activity, ApiUrls.checkUpdateUrl, params);
	}

	@Override
	public void onLoadFinished(Loader<ResultHolder<T>> loader, ResultHolder<T> result) {
		// A missing result and missing data lead to the same outcome, a what-19 failure message.
		ResponseBean response = result == null ? null : (ResponseBean) result.data;
		if (response == null) {
			owner.mHandler.sendEmptyMessage(19);
		} else {
			// resultCode is the text that deliver parses as the JSON reply.
			UpdateResponseHandler.deliver(owner, response.resultCode);
		}
	}

	/**
	 * No loader data is cached here, so a reset needs no cleanup.
	 */
	@Override
	public void onLoaderReset(Loader<ResultHolder<T>> loader) {
	}
}
