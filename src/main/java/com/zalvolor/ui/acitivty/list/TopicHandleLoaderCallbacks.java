/*
 * Builds and handles the two network requests of TopicHandleFragment. onCreateLoader picks the
 * request by loader id (1 deletes the topic by GET, 2 posts a report) and records which one in
 * fragment.deleting. onLoadFinished dismisses the host's loading state and shows the outcome in a
 * toast. After a successful delete it returns the topic id to the caller, broadcasts the change
 * and closes the screen.
 */
package com.zalvolor.ui.acitivty.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class TopicHandleLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final TopicHandleFragment fragment;

	TopicHandleLoaderCallbacks(TopicHandleFragment fragment) {
		this.fragment = fragment;
	}

	private static final int DEL_TOPIC = 1;

	@Override
	public Loader onCreateLoader(int id, Bundle data) {
		DataTask loader = null;

		switch (id) {
		case DEL_TOPIC:
			fragment.deleting = true;
			Map<String, String> params = new HashMap<String, String>();
			// userid is sent here only when logged in, while the report branch always sends it.
			if (GoGoApp.getInstance().isLoggedIn()) {
				params.put("userid", UserSession.getUserId());
			}
			params.put("topicid", fragment.topic.getId());
			loader = new DataTask(fragment.getActivity(), ApiUrls.delTopicUrl, params, HttpMethod.Get);
			break;
		// report the topic
		case 2:
			fragment.deleting = false;
			Map<String, String> repParams = new HashMap<String, String>();
			repParams.put("relationid", fragment.topic.getId());
			// data is the Bundle from ReportItemClickListener; the delete path passes null
			// instead.
			repParams.put("content", data.getString("content"));
			repParams.put("type", String.valueOf(3));
			repParams.put("userid", UserSession.getUserId());
			loader = new DataTask(fragment.getActivity(), ApiUrls.userBackupUrl, repParams, HttpMethod.ANDPOST);
			
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		ResultHolder loaderResult = (ResultHolder) result;
		final Object respBody = loaderResult != null ? loaderResult.data : null;

		fragment.topicActivity.dismissLoading();
		// A null holder or null data both count as a failed request, such as having no network.
		if (respBody == null) {
			Toast.makeText(fragment.topicActivity, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			ResponseBean resp = (ResponseBean) respBody;
			// statusCode 1 is success. Any other code shows the server message, or a generic
			// failure text when it is empty.
			if (resp.statusCode == 1) {
				Toast.makeText(fragment.topicActivity, TextUtils.isEmpty(resp.message) ? "操作成功" : resp.message, Toast.LENGTH_SHORT)
						.show();
				if (fragment.deleting) {
					Intent intent = new Intent();
					intent.putExtra("id", fragment.topic.getId());
					// -1 is Activity.RESULT_OK, with the deleted topic's id under "id".
					fragment.topicActivity.setResult(-1, intent);
					// This action must match, exactly as written, the one TopicListFragment
					// registers its receiver for.
					Intent broadcast = new Intent(" com.zalvolor.modifytopic_scu");
					fragment.topicActivity.sendBroadcast(broadcast);
					fragment.topicActivity.finish();
				}
			} else{
				Toast.makeText(fragment.topicActivity, TextUtils.isEmpty(resp.message) ? "操作失败" : resp.message, Toast.LENGTH_SHORT)
				.show();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

}
