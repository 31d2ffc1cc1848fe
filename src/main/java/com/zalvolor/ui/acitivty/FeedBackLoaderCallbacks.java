/*
 * Submits feedback and reports the outcome. onCreateLoader posts the email and content fields with
 * type 6, adding the user id when logged in, whatever loader id it is given. onLoadFinished
 * dismisses the loading indicator, then shows the server message or a default in a toast, and
 * closes the activity only on status 1.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class FeedBackLoaderCallbacks implements LoaderCallbacks<Object> {
	final FeedBackActivity activity;

	FeedBackLoaderCallbacks(FeedBackActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Loader<Object> onCreateLoader(int arg0, Bundle arg1) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", String.valueOf(6));
		map.put("email", activity.emailEdit.getText().toString());
		map.put("content", activity.contentEdit.getText().toString());
		// userid is sent only for a logged-in user; feedback from anyone else goes without it.
		if(GoGoApp.getInstance().isLoggedIn()){
			map.put("userid", UserSession.getUserId());
		}
		return new DataTask(activity, ApiUrls.userBackupUrl,map, HttpMethod.ANDPOST);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onLoadFinished(Loader arg0, Object data) {
		ResultHolder<ResponseBean> result = (ResultHolder<ResponseBean>) data;
		ResponseBean responseBean = null;
		if (result != null)
			responseBean = result.data;
		// Dismissed first, so the indicator closes on every outcome.
		activity.dismissLoading();
		if (responseBean == null) {
			Toast.makeText(activity.mContext, activity.getResources().getString(R.string.net_unconnect), Toast.LENGTH_SHORT).show();
		} else if (responseBean.statusCode == 1){
			Toast.makeText(
					activity.mContext,
					TextUtils.isEmpty(responseBean.message) ? "提交反馈信息成功" : responseBean.message,
					Toast.LENGTH_SHORT).show();
			activity.finish();

		} else {
			// On a failure status the activity stays open with its fields intact, so the user can
			// submit again.
			Toast.makeText(
					activity.mContext,
					TextUtils.isEmpty(responseBean.message) ? "提交反馈信息失败" : responseBean.message,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onLoaderReset(Loader arg0) {
	}

}
